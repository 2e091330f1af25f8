package com.huawei.idesk.sdk.fsm;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;

/**
 * 
 * 安全文文件操作对象文件接口类。<br/>
 *<p>主要包含：
 *<ul>
 *<li>StateFile文件方法定义
 *</ul></p>
 */
public interface IFile {

    /**
     * 获取StateFile文件路径
     * 
     * @return String 文件路径
     */
    String getPath();

    /**
     * 获取StateFile文件绝对路径
     * 
     * @return IFile 文件绝对路径
     */
    IFile getAbsoluteFile();

    /**
     * 获取StateFile文件绝对路径
     * 
     * @return String 文件绝对路径
     */
    String getAbsolutePath();

    /**
     * 获取StateFile文件标准路径
     * 
     * @return IFile 标准路径
     * @throws IOException
     *             IOException是输入与输出相关异常的超类
     */
    IFile getCanonicalFile() throws IOException;
    
    /**
     * 获取StateFile加密路径
     * 
     * @return String 加密路径
     */
    String getEncpath();
    
    /**
     * 获取StateFile原始路径
     * 
     * @return String 原始路径
     */
    String getOrigPath();

    /**
     * 列出目录下IFile文件对象
     * 
     * @return IFile 文件对象
     */
    IFile[] listFiles();

    /**
     * 根据FileFilter过滤条件列出目录下IFile文件对象
     * 
     * @param filter
     *            过滤器
     * @return IFile 文件对象
     */
    IFile[] listFiles(FileFilter filter);

    /**
     * 根据FilenameFilter过滤条件列出目录下StateFile文件对象
     * 
     * @param filter
     *            过滤器
     * @return IFile 文件对象
     */
    IFile[] listFiles(FilenameFilter filter);

    /**
     * 获取StateFile获取文件目录名字符串数组
     * 
     * @return String 文件目录名字符串数组
     * @see java.io.File
     */
    String[] list();

    /**
     * 判断StateFile文件路径是否相同
     * 
     * @param obj
     *            Object 对象
     * @return boolean 是否相同，相同为 TRUE
     */
    boolean equals(Object obj);

    /**
     * 判断文件目录哈希码
     * 
     * @return int 哈希码
     */
    int hashCode();

    /**
     * 获取StateFile获取文件目录字符串
     * 
     * @return String 文件目录字符串
     */
    String toString();

    /**
     * 获取StateFile获取文件的URI
     * 
     * @return URI 文件的URI
     */
    URI toURI();

    /**
     * 删除StateFile文件对象
     * 
     * @return boolean 删除是否成功，成功为true
     */
    boolean delete();

    /**
     * 删除StateFile文件
     * 设置JVM退出时删除StateFile文件 
     */
    void deleteOnExit();

    /**
     * 判断StateFile文件是否可执行
     * 
     * @return boolean 文件是可执行，可执行为true
     */
    boolean canExecute();

    /**
     * 设置文件是否可执行
     * 
     * @param executable
     *            是否可执行为true
     * @param ownerOnly
     *            所有者是否可执行为true
     * @return boolean 成功为true
     */
    boolean setExecutable(boolean executable, boolean ownerOnly);

    /**
     * 设置文件是否可执行
     * 
     * @param executable
     *            是否可执行为true
     * @return boolean 成功为true
     */
    boolean setExecutable(boolean executable);

    /**
     * 判断StateFile文件是否可读
     * 
     * @return boolean 文件是可读，可读为true
     */
    boolean canRead();

    /**
     * 设置文件是否可读
     * 
     * @param readable
     *            是否可读为true
     * @param ownerOnly
     *            所有者是否可读为true
     * @return boolean 成功为true
     */
    boolean setReadable(boolean readable, boolean ownerOnly);

    /**
     * 设置文件是否可读
     * 
     * @param readable
     *            是否可读为true
     * @return boolean 成功为true
     */
    boolean setReadable(boolean readable);

    /**
     * 判断StateFile文件是否可写
     * 
     * @return boolean 文件是可写，可写为true
     */
    boolean canWrite();

    /**
     * 设置文件是否可写
     * 
     * @param writable
     *            是否可写为true
     * @param ownerOnly
     *            所有者是否可写为true
     * @return boolean 成功为true
     */
    boolean setWritable(boolean writable, boolean ownerOnly);

    /**
     * 设置文件是否可写
     * 
     * @param writable
     *            是否可写为true
     * @return boolean 成功为true
     */
    boolean setWritable(boolean writable);

    /**
     * 判断文件是否存在
     * 
     * @return boolean 文件是否存在
     */
    boolean exists();

    /**
     * 获取文件名称
     * 
     * @return String 文件名称
     */
    String getName();

    /**
     * 获取文件父级文件路径
     * 
     * @return String 文件父级文件路径
     */
    String getParent();

    /**
     * 获取文件父级文件对象
     * 
     * @return IFile 文件父级文件对象
     */
    IFile getParentFile();

    /**
     * 判断文件是否为目录
     * 
     * @return boolean 文件是否为目录
     */
    boolean isDirectory();

    /**
     * 判断文件对象是否为文件
     * 
     * @return boolean 文件对象是否为文件
     */
    boolean isFile();

    /**
     * 判断文件是否隐藏
     * 
     * @return boolean 判断文件是否隐藏
     */
    boolean isHidden();

    /**
     * 获取文件最后编辑时间
     * 
     * @return long 文件最后编辑时间
     */
    long lastModified();

    /**
     * 获取文件大小
     * 
     * @return long 文件大小
     */
    long length();

    /**
     * 创建文件，如果文件路径不存在则创建
     * 
     * @return boolean 是否成功
     * @throws IOException
     *             IOException是输入与输出相关异常的超类
     */
    boolean createNewFile() throws IOException;

    /**
     * 创建临时文件
     * 
     * @param prefix
     *            文件前缀名
     * @param suffix
     *            文件格式
     * @param directory
     *            保存目录
     * @return IFile 创建的文件对象
     * @throws IOException
     *             IOException是输入与输出相关异常的超类
     */
    IFile createTempFile(String prefix, String suffix, IFile directory) throws IOException;

    /**
     * 创建临时文件
     * 
     * @param prefix
     *            文件前缀名
     * @param suffix
     *            文件格式
     * @return File 创建的文件对象
     * @throws IOException
     *             IOException是输入与输出相关异常的超类
     */
    File createTempFile(String prefix, String suffix) throws IOException;

    /**
     * 创建临时文件
     * 
     * @param prefix
     *            文件前缀名
     * @param suffix
     *            文件格式
     * @param directory
     *            保存目录
     * @return File 获取创建的文件
     * @throws IOException
     *             IOException是输入与输出相关异常的超类
     */
    File createTempFile(String prefix, String suffix, File directory) throws IOException;

    /**
     * 创建目录，如果存在父级目录
     * 
     * @return boolean 创建是否成功
     */
    boolean mkdir();

    /**
     * 创建目录
     * 
     * @return boolean 是否成功
     */
    boolean mkdirs();

    /**
     * 重命名IDeskFile对象
     * 
     * @param dest
     *            目标StateFile对象
     * @return boolean 重命名是否成功
     */
    boolean renameTo(IFile dest);

    /**
     * 重命名IDeskFile文件名
     * 
     * @param filename
     *            文件名
     * @return boolean 重命名是否成功
     */
    boolean renameTo(String filename);

    /**
     * 设置文件的最后修改时间
     * 
     * @param time
     *            文件的最后修改时间
     * @return boolean 成功为true
     */
    boolean setLastModified(long time);

    /**
     * 设置当前文件 是否可写为false
     * 
     * @return boolean 是否设置成功
     */
    boolean setReadOnly();

    /**
     * 比较文件路径
     * 
     * @param file
     *            要比较的文件
     * @return int 比较结果
     */
    int compareTo(IFile file);

    /**
     * 获取挂载卷的容量
     * 
     * @return long 挂载卷的容量
     */
    long getTotalSpace();

    /**
     * 获取挂载卷的空闲空间
     * 
     * @return long 挂载卷的空闲空间
     */
    long getFreeSpace();

    /**
     * 获取挂载卷的可用空间
     * 
     * @return long 挂载卷的可用空间
     */
    long getUsableSpace();

    /**
     * 判断路径是否绝对路径
     * @return boolean 是否绝对路径
     */
    boolean isAbsolute();
}
