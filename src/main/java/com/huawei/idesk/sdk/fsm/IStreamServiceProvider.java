package com.huawei.idesk.sdk.fsm;

/**
 * Backs the IDeskService stream methods. Overloads take a path or an IFile, and output streams
 * also take an append flag; the overloads without the flag leave its choice to the implementation.
 */
public interface IStreamServiceProvider {
    /**
     * 创建IDeskInputStream文件输入流对象
     * 
     * @return IFileInputStream 文件输入流
     */
    public IFileInputStream getiDeskInputStream(String path);

    /**
     * 创建IDeskInputStream文件输入流对象
     * 
     * @return IFileInputStream 文件输入流
     */
    public IFileInputStream getiDeskInputStream(IFile file);

    /**
     * 创建IDeskOutputStream文件输出流对象
     * 
     * @return IFileOutputStream 文件输出流
     */
    public IFileOutputStream getiDeskOutputStream(String path);

    /**
     * 创建IDeskOutputStream文件输出流对象
     * 
     * @return IFileOutputStream 文件输出流
     */
    public IFileOutputStream getiDeskOutputStream(String path, boolean append);

    /**
     * 创建IDeskOutputStream文件输出流对象
     * 
     * @return IFileOutputStream 文件输出流
     */
    public IFileOutputStream getiDeskOutputStream(IFile file);

    /**
     * 创建IDeskOutputStream文件输出流对象
     * 
     * @return IFileOutputStream 文件输出流
     */
    public IFileOutputStream getiDeskOutputStream(IFile file, boolean append);

}
