/*
 * Appends "tag:message" lines to rotating exception log files in a fixed folder below FileUtil's
 * root path, and only while external storage is mounted. writeLog creates the folder, asks
 * isClearLogFile for a file name, and then opens that file in append mode. isClearLogFile deletes
 * the least recently modified file once the folder's direct files total more than 5 MB.
 * getListFileName then reuses the newest file, or moves to the next index once that file reaches 1
 * MB. Any IOException is swallowed, so a failed write is silent.
 */
package z.td.component.exceptionHelper

import android.content.Context
import android.os.Environment
import app.android.ThreadUtils
import app.utils.FileUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import z.td.component.utils.TimeFormat

/**
 * 日志文档
 *
 */
object LogUtilHelper {
    val LOG_NAME_PREFIX = "Exception_"
    val LOG_NAME_SUFFIX = "_log.doc"
    /**
     * Fetched once, on first access to the object, and reused for every path lookup.
     */
    private val mContext: Context = ThreadUtils.getContext()

    /**
     * 异常日志保存路径
     *
     * @return 异常日志保存路径
     */
    private fun getExceptionLogSavePath(): String {
        return getLogSavePath(mContext) + File.separator + "ExceptionLog"
    }

    /**
     * 获取日志文件按时间排序
     *
     * @param file
     * @return ArrayList的文件按时间降序
     */
    private fun getFileSort(file: File): ArrayList<File> {
        var list = arrayListOf<File>()
        list = getFiles(file, list)
        if (list.isNotEmpty()) {
            //按最后修改日期降序
            list.sortWith { file, newFile -> newFile.lastModified().compareTo(file.lastModified()) }
        }
        return list
    }

    /**
     * 获取文件
     *
     * @param file 文件夹
     * @param files 保存的文件集合
     * @return 返回所有文件的集合
     */
    private fun getFiles(file: File, files: ArrayList<File>): ArrayList<File> {
        if (file.isDirectory) {
            val list = file.listFiles()!!
            for (f in list) {
                if (f.isDirectory) {
                    getFiles(File(f.absolutePath), files)
                } else {
                    files.add(f)
                }
            }
        }
        return files
    }

    /**
     * 获取文件名(若当前文件大于1M，按当前日期获取新的日志文档名，重0开始,最大100)
     *
     * @param file 文件夹
     * @return 日志文档名
     */
    @Synchronized
    private fun getListFileName(file: File): String {
        // isClearLogFile returns a default name before calling this for an empty folder, because
        // first() throws on an empty list.
        val newestFile = getFileSort(file).first()
        val len = newestFile.length().toDouble()
        if (len >= 1024 * 1024) {
            var fileName = newestFile.name
            val s = fileName.split("_")
            // The index is the second-to-last underscore part of the name; for a name ending
            // "_7_log.doc", s[s.size - 2] is "7" and i becomes 8.
            var i = s[s.size - 2].toInt() + 1
            //从第一份文件开始重新存放日志文件
            if (i > 100) i = 0
            // The date part comes from TimeFormat.yyyy_MM_dd, while the index continues from the
            // newest file's name.
            fileName = LOG_NAME_PREFIX + TimeFormat.yyyy_MM_dd + "_" + i + LOG_NAME_SUFFIX
            return fileName
        }
        return newestFile.name
    }

    /**
     * 获取保存日志路径
     *
     * @param mContext
     * @return 日志保存路径
     */
    private fun getLogSavePath(mContext: Context): String {
        val publicDir = FileUtil.getRootPath(mContext)
        return getPath(publicDir, "HuaweiSystem", "xinsheng", languageFlag())
    }


    private fun getPath(vararg segments: String): String {
        val sb = StringBuilder()
        for (s in segments) {
            sb.append(s).append(File.separator)
        }
        // Removes the separator appended after the last segment, so ("a", "b") yields "a/b" with
        // the platform separator.
        return sb.substring(0, sb.length - 1)
    }


    /**
     * 是否需要清除日志文件
     *
     * @param file 日志文件
     * @return 日志文档名
     */
    private fun isClearLogFile(file: File): String {
        // A null listing becomes an IOException, which writeLog catches, so the write is skipped.
        val files = file.listFiles() ?: throw IOException()
        if (files.isEmpty()) return LOG_NAME_PREFIX + TimeFormat.yyyy_MM_dd + "_0" + LOG_NAME_SUFFIX
        var size = 0.0
        val listFile = file.listFiles()!!
        for (file in listFile) {
            size += file.length().toDouble()
        }
        // Only files directly in the folder are summed. Each call deletes at most the one file
        // named like the oldest entry.
        if (size > 5 * 1024 * 1024) {
            val sortedFiles = getFileSort(file)
            val listFile = file.listFiles()!!
            for (file in listFile) {
                if (file.name == sortedFiles.last().name) {
                    file.delete()
                }
            }
        }
        return getListFileName(file)
    }

    /**
     * 获取选择的语区
     *
     * @return cn
     */
    private fun languageFlag(): String {
        return "cn"
    }

    private fun writeLog(tag: String, msg: String) {
        var writer: BufferedWriter? = null
        var fileWriter: FileWriter? = null
        try {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                val file = File(getExceptionLogSavePath())
                if (!file.exists()) {
                    file.mkdirs()
                }
                val filename = isClearLogFile(file)
                val logFile = File(getExceptionLogSavePath(), filename)
                fileWriter = FileWriter(logFile, true)
                writer = BufferedWriter(fileWriter)
                writer.write("$tag:$msg")
                writer.newLine()
            }
        } catch (e: IOException) {
            e.toString()
        } finally {
            try {
                writer?.close()
                fileWriter?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Writes happen on the calling thread, with no queueing.
     */
    fun EnterInformation(tag: String, msg: String) {
        writeLog(tag, msg)
    }

}
