/*
 * Defines four ways to build an IFile: from a path, a parent and child string, a parent IFile and
 * child, or a URI.
 */
package com.huawei.idesk.sdk.fsm;

import java.net.URI;

public interface IFileServiceProvider {

    IFile iDeskFile(String pathname);

    IFile iDeskFile(String parent, String child);

    IFile iDeskFile(IFile parent, String child);

    IFile iDeskFile(URI uri);
}
