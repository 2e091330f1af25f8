/*
 * Keeps a table of rows and columns in native memory, extending the platform CursorWindow and
 * sending each read and write to private native methods. Most public methods wrap their native
 * call in acquireReference/releaseReference, so the native window cannot be freed during the call.
 * When the last reference is released, onAllReferencesReleased closes the native side. Callers
 * pass absolute row numbers, and mStartPos is subtracted so the native side sees rows counted from
 * this window's start. A window travels through a Parcel as a binder to its native window plus the
 * start position, and the Parcel constructor rebuilds it from those two values.
 */
package com.huawei.svn.sdk.sqlite;

import android.database.CharArrayBuffer;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class CursorWindow extends android.database.CursorWindow implements Parcelable
{
    private static final String TAG = "CursorWindow";
    
    /**
     * Handle for the native window, read only in finalize, where closeNative runs only when it is
     * non-zero; no Java statement in this class assigns it.
     */
    private long nWindow;
    /**
     * Absolute index of this window's first row. Every row-based accessor subtracts it, so with a
     * start of 100, putLong(v, 105, 2) writes native row 5, column 2.
     */
    private int mStartPos = 0;
    
    /**
     * Used by Parcel unmarshalling and by newFromParcel; it passes flags 0 to the Parcel
     * constructor, which does not read them.
     */
    public static final Parcelable.Creator<CursorWindow> CREATOR = new Parcelable.Creator<CursorWindow>()
    {
        public CursorWindow createFromParcel(Parcel parcel)
        {
            return new CursorWindow(parcel, 0);
        }
        
        public CursorWindow[] newArray(int size)
        {
            return new CursorWindow[size];
        }
    };
    
    /**
     * The superclass is built first, then initNative sets up this class's own native window with
     * the same flag.
     */
    public CursorWindow(boolean localWindow)
    {
        super(localWindow);
        initNative(localWindow);
    }
    
    public int getStartPosition()
    {
        return mStartPos;
    }
    
    public void setStartPosition(int pos)
    {
        mStartPos = pos;
    }
    
    /**
     * The row count comes straight from the native side and is not shifted by mStartPos.
     */
    public int getNumRows()
    {
        acquireReference();
        int result;
        try
        {
            result = getNumRowsNative();
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    /**
     * The column count must be set before rows are filled; the native result is returned
     * unchanged.
     */
    public boolean setNumColumns(int columnNum)
    {
        acquireReference();
        boolean result;
        try
        {
            result = setNumColumnsNative(columnNum);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    /**
     * Adds one row at the end of the native window; freeLastRow removes the last one, which lets a
     * partly filled row be dropped.
     */
    public boolean allocRow()
    {
        acquireReference();
        boolean result;
        try
        {
            result = allocRowNative();
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    public void freeLastRow()
    {
        acquireReference();
        try
        {
            freeLastRowNative();
        }
        finally
        {
            releaseReference();
        }
    }
    
    /**
     * Returns whatever the native write reports. The row is shifted by mStartPos, so a row below
     * the start position becomes negative on the native side.
     */
    public boolean putBlob(byte[] value, int row, int column)
    {
        acquireReference();
        boolean result;
        try
        {
            result = putBlobNative(value, row - mStartPos, column);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    public boolean putString(String value, int row, int column)
    {
        acquireReference();
        boolean result;
        try
        {
            result = putStringNative(value, row - mStartPos, column);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    public boolean putLong(long value, int row, int column)
    {
        acquireReference();
        boolean result;
        try
        {
            result = putLongNative(value, row - mStartPos, column);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    public boolean putDouble(double value, int row, int column)
    {
        acquireReference();
        boolean result;
        try
        {
            result = putDoubleNative(value, row - mStartPos, column);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    public boolean putNull(int row, int column)
    {
        acquireReference();
        boolean result;
        try
        {
            result = putNullNative(row - mStartPos, column);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    /**
     * No exception is caught here, so a native failure reaches the caller; isLong and getType
     * behave the same way.
     */
    public boolean isNull(int row, int column)
    {
        acquireReference();
        boolean result;
        try
        {
            result = isNullNative(row - mStartPos, column);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    public byte[] getBlob(int row, int column)
    {
        acquireReference();
        byte[] result;
        try
        {
            result = getBlobNative(row - mStartPos, column);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    public int getType(int row, int column)
    {
        acquireReference();
        int result;
        try
        {
            result = getTypeNative(row - mStartPos, column);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    /**
     * Unlike isNull and isLong, a native exception is logged and false is returned, so false can
     * mean either "not a blob" or "the read failed". isFloat and isString do the same.
     */
    public boolean isBlob(int row, int column)
    {
        acquireReference();
        boolean result = false;
        try
        {
            result = isBlobNative(row - mStartPos, column);
        }
        catch (Exception e)
        {
            Log.e(TAG, "isBlob exception:" + e);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    /**
     * Answers through isIntegerNative, so a SQLite integer column counts as long.
     */
    public boolean isLong(int row, int column)
    {
        acquireReference();
        boolean result;
        try
        {
            result = isIntegerNative(row - mStartPos, column);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    public boolean isFloat(int row, int column)
    {
        acquireReference();
        boolean result = false;
        try
        {
            result = isFloatNative(row - mStartPos, column);
        }
        catch (Exception e)
        {
            Log.e(TAG, "isFloat exception:" + e);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    public boolean isString(int row, int column)
    {
        acquireReference();
        boolean result = false;
        try
        {
            result = isStringNative(row - mStartPos, column);
        }
        catch (Exception e)
        {
            Log.e(TAG, "isString exception:" + e);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    /**
     * Logs and throws an IllegalStateException if the native read throws.
     */
    public String getString(int row, int column)
    {
        acquireReference();
        try
        {
            return getStringNative(row - mStartPos, column);
        }
        catch (Exception e)
        {
            Log.e(TAG, "getString exception:" + e);
            throw new IllegalStateException(e);
        }
        finally
        {
            releaseReference();
        }
    }
    
    /**
     * A null buffer is rejected, and a buffer with no array gets 64 chars. The native side is
     * given the current capacity and returns a new array only when it needs one, which then
     * replaces buffer.data. Native exceptions are logged and swallowed, which leaves the buffer as
     * it was.
     */
    public void copyStringToBuffer(int row, int column, CharArrayBuffer buffer)
    {
        if (buffer == null)
        {
            throw new IllegalArgumentException("CharArrayBuffer should not be null");
        }
        if (buffer.data == null)
        {
            buffer.data = new char[64];
        }
        acquireReference();
        try
        {
            char[] newbuf = copyStringToBufferNative(row - mStartPos, column, buffer.data.length, buffer);
            if (newbuf != null)
            {
                buffer.data = newbuf;
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "copyStringToBuffer exception:" + e);
        }
        finally
        {
            releaseReference();
        }
    }
    
    /**
     * On a native exception, the failure is logged and thrown as an IllegalStateException. The
     * other numeric getters work the same way.
     */
    public long getLong(int row, int column)
    {
        acquireReference();
        long result = 0L;
        try
        {
            result = getLongNative(row - mStartPos, column);
        }
        catch (Exception e)
        {
            Log.e(TAG, "getLong exception:" + e);
            throw new IllegalStateException(e);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    public double getDouble(int row, int column)
    {
        acquireReference();
        double result = 0.0D;
        try
        {
            result = getDoubleNative(row - mStartPos, column);
        }
        catch (Exception e)
        {
            Log.e(TAG, "getDouble exception:" + e);
            throw new IllegalStateException(e);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    /**
     * The long is narrowed to int and then to short, keeping the low 16 bits: 70000 becomes 4464
     * (70000 - 65536).
     */
    public short getShort(int row, int column)
    {
        acquireReference();
        short result = 0;
        try
        {
            result = (short)(int)getLongNative(row - mStartPos, column);
        }
        catch (Exception e)
        {
            Log.e(TAG, "getShort exception:" + e);
            throw new IllegalStateException(e);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    /**
     * Narrowing keeps the low 32 bits, so a stored 4294967301 (2^32 + 5) reads as 5.
     */
    public int getInt(int row, int column)
    {
        acquireReference();
        int result = 0;
        try
        {
            result = (int)getLongNative(row - mStartPos, column);
        }
        catch (Exception e)
        {
            Log.e(TAG, "getInt exception:" + e);
            throw new IllegalStateException(e);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    /**
     * The native double is narrowed to float, which can lose precision.
     */
    public float getFloat(int row, int column)
    {
        acquireReference();
        float result = 0.0F;
        try
        {
            result = (float)getDoubleNative(row - mStartPos, column);
        }
        catch (Exception e)
        {
            Log.e(TAG, "getFloat exception:" + e);
            throw new IllegalStateException(e);
        }
        finally
        {
            releaseReference();
        }
        return result;
    }
    
    /**
     * The start position is reset before the native clear. If clearNative throws, the error is
     * only logged, and mStartPos is already 0.
     */
    public void clear()
    {
        acquireReference();
        try
        {
            mStartPos = 0;
            clearNative();
        }
        catch (Exception e)
        {
            Log.e(TAG, "clear exception:" + e);
        }
        finally
        {
            releaseReference();
        }
    }
    
    /**
     * Drops one reference; the native window is closed only when the count reaches zero, through
     * onAllReferencesReleased.
     */
    public void close()
    {
        releaseReference();
    }
    
    /**
     * A failure in super.finalize is logged rather than thrown, so the closeNative check below
     * still runs.
     */
    protected void finalize()
    {
        try
        {
            super.finalize();
        }
        catch (Throwable e)
        {
            Log.e(TAG, "Error finalize CursorWindow");
        }
        if (nWindow != 0L)
        {
            closeNative();
        }
    }
    
    private native void initNative(boolean paramBoolean);
    
    private native void initNative(IBinder paramIBinder);
    
    private native void closeNative();
    
    private native boolean setNumColumnsNative(int paramInt);
    
    private native boolean allocRowNative();
    
    private native void freeLastRowNative();
    
    private native boolean putBlobNative(byte[] paramArrayOfByte, int paramInt1, int paramInt2);
    
    private native boolean putStringNative(String paramString, int paramInt1, int paramInt2);
    
    private native boolean putLongNative(long paramLong, int paramInt1, int paramInt2);
    
    private native boolean putDoubleNative(double paramDouble, int paramInt1, int paramInt2);
    
    private native boolean putNullNative(int paramInt1, int paramInt2);
    
    private native boolean isNullNative(int paramInt1, int paramInt2);
    
    private native boolean isBlobNative(int paramInt1, int paramInt2);
    
    private native boolean isIntegerNative(int paramInt1, int paramInt2);
    
    private native boolean isFloatNative(int paramInt1, int paramInt2);
    
    private native boolean isStringNative(int paramInt1, int paramInt2);
    
    private native int getTypeNative(int paramInt1, int paramInt2);
    
    private native byte[] getBlobNative(int paramInt1, int paramInt2);
    
    private native String getStringNative(int paramInt1, int paramInt2);
    
    private native char[] copyStringToBufferNative(int paramInt1, int paramInt2, int paramInt3, CharArrayBuffer paramCharArrayBuffer);
    
    private native long getLongNative(int paramInt1, int paramInt2);
    
    private native double getDoubleNative(int paramInt1, int paramInt2);
    
    private native void clearNative();
    
    private native int getNumRowsNative();
    
    private native IBinder native_getBinder();
    
    /**
     * The native window is freed before the superclass is told that all references are gone.
     */
    protected void onAllReferencesReleased()
    {
        closeNative();
        super.onAllReferencesReleased();
    }
    
    public static CursorWindow newFromParcel(Parcel parcel)
    {
        return CREATOR.createFromParcel(parcel);
    }
    
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * The binder must be written before the start position, because the Parcel constructor reads
     * them in that order.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeStrongBinder(native_getBinder());
        dest.writeInt(mStartPos);
    }
    
    /**
     * Reads the binder first and then the start position, matching writeToParcel.
     * initNative(IBinder) attaches this object to the native window behind that binder, and flags
     * is not used.
     */
    public CursorWindow(Parcel source, int flags)
    {
        super(true);
        IBinder nativeBinder = source.readStrongBinder();
        mStartPos = source.readInt();
        initNative(nativeBinder);
    }
}
