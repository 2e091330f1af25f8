/*
 * Stands in as a registered provider and forwards each call to a target provider that can be
 * attached or swapped at any time through attachTargetProvider. Every method checks the target on
 * each call, so a swap takes effect immediately. With no target, query, getType and insert return
 * null, and delete, update and bulkInsert return 0. The batch and file methods fall back to the
 * base ContentProvider behaviour.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * A {@link ContentProvider} that relays all calls directly to a different
 * content provider, but does allow that provider to be replaced after
 * the user's own content provider has been created.
 */
public class PluginContainerContentProvider extends ContentProvider {

  /**
   * Null until attachTargetProvider runs. Passing null later returns every method to its fallback.
   */
  private ContentProvider mTargetProvider;

  public void attachTargetProvider(ContentProvider provider) {
    mTargetProvider = provider;
  }

  @Override
  public boolean onCreate() {
    // Returns false whatever the target is, and the target's own onCreate is not called from here.
    return false;
  }

  @Override
  public Cursor query(Uri url, String[] projection, String selection,
                      String[] selectionArgs, String sortOrder) {
    if (mTargetProvider != null) {
      return mTargetProvider.query(url, projection, selection, selectionArgs, sortOrder);
    } else {
      return null;
    }
  }

  @Override
  public String getType(Uri url) {
    return mTargetProvider != null ? mTargetProvider.getType(url) : null;
  }

  @Override
  public Uri insert(Uri url, ContentValues initialValues) {
    return mTargetProvider != null ? mTargetProvider.insert(url, initialValues) : null;
  }

  @Override
  public int delete(Uri url, String selection, String[] selectionArgs) {
    return mTargetProvider != null ? mTargetProvider.delete(url, selection, selectionArgs) : 0;
  }

  @Override
  public int update(Uri url, ContentValues values, String selection, String[] selectionArgs) {
    return mTargetProvider != null ? mTargetProvider.update(url, values, selection, selectionArgs) : 0;
  }

  @Override
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
      throws OperationApplicationException {
    // Without a target, the base applyBatch applies each operation to this provider. Inserts then
    // yield null, and updates or deletes count 0.
    return mTargetProvider != null ? mTargetProvider.applyBatch(operations) : super.applyBatch(operations);
  }

  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    return mTargetProvider != null ? mTargetProvider.bulkInsert(uri, values) : 0;
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
    // The base three-argument openFile calls the two-argument one, which checks the target again.
    return mTargetProvider != null ? mTargetProvider.openFile(uri, mode, signal) : super.openFile(uri, mode, signal);
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode)
      throws FileNotFoundException {
    // With no target, the base version throws FileNotFoundException.
    return mTargetProvider != null ? mTargetProvider.openFile(uri, mode) : super.openFile(uri, mode);
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode)
      throws FileNotFoundException {
    // The base version opens through openFile and wraps the descriptor, so without a target it
    // also ends in FileNotFoundException.
    return mTargetProvider != null ? mTargetProvider.openAssetFile(uri, mode)
        : super.openAssetFile(uri, mode);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
    return mTargetProvider != null ? mTargetProvider.openAssetFile(uri, mode, signal)
        : super.openAssetFile(uri, mode, signal);
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri url, String mimeType,
                                                Bundle opts) throws FileNotFoundException {
    // Without a target, getType returns null, so the base version only proceeds for a wildcard
    // MIME filter and then still fails in openAssetFile.
    return mTargetProvider != null ? mTargetProvider.openTypedAssetFile(url, mimeType, opts)
        : super.openTypedAssetFile(url, mimeType, opts);
  }

  /**
   * Returns the current target, or null when none is attached.
   */
  public ContentProvider getTargetProvider() {
    return mTargetProvider;
  }
}
