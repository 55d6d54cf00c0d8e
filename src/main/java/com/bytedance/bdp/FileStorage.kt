/*
 * Abstract component giving access to the app's file locations. It resolves relative paths to real
 * ones, checks whether paths or files may be accessed, and deletes files by File or by relative
 * path.
 */
package com.bytedance.bdp

import com.bytedance.bdp.appbase.base.BaseAppComponent
import com.bytedance.bdp.appbase.base.BaseContext
import java.io.File

/**
 * 开发者获取某些路径之类的类
 */
abstract class FileStorage(context: BaseContext) : BaseAppComponent<BaseContext>(context) {

    /**
     *  获取不同用途的文件夹路径
     */
    abstract fun getRootDir(): File

    abstract fun getFilePath(filePath: String): String

    abstract fun getTempDir(): File

    abstract fun getUserDir(): File

    /**
     * 获取文件的路径
     * @param path 文件的相对路径
     */
    abstract fun getRealPath(path: String): String

    /**
     * 判断相对路径是否允许访问
     * @param relativePath 文件的相对路径
     */
    abstract fun isPathAccessible(relativePath: String): Boolean

    /**
     * 判断文件是否允许访问
     */
    abstract fun isFileAccessible(file: File): Boolean

    /**
     * 删除文件/目录
     */
    abstract fun deleteFile(file: File): Boolean

    /**
     * Takes a relative path, like isPathAccessible, unlike deleteFile, which takes a File.
     */
    abstract fun deletePath(relativePath: String): Boolean
}
