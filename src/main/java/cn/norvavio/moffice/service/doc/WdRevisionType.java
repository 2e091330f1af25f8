/*
 * Maps revision kinds to fixed integer codes and lets each constant travel through an Android
 * Parcel. The parcel carries the constant's ordinal, not its code. writeToParcel writes ordinal(),
 * and CREATOR reads that int back and resolves it through fromOrdinal, which indexes
 * typesByOrdinal. The round trip works only while that array lists the constants in exactly their
 * declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * WdRevisionType
 * 
 * Revision type.
 */
public enum WdRevisionType implements Parcelable {

    /**
     * Codes are not positional: wdRevisionInsert has code 1 but ordinal 10, and wdNoRevision is
     * the only constant whose code equals its ordinal.
     */
    wdNoRevision(0),
    wdRevisionCellDeletion(17),
    wdRevisionCellInsertion(16),
    wdRevisionCellMerge(18),
    wdRevisionCellSplit(19),
    wdRevisionConflict(7),
    wdRevisionConflictDelete(21),
    wdRevisionConflictInsert(20),
    wdRevisionDelete(2),
    wdRevisionDisplayField(5),
    wdRevisionInsert(1),
    wdRevisionMovedFrom(14),
    wdRevisionMovedTo(15),
    wdRevisionParagraphNumber(4),
    wdRevisionParagraphProperty(10),
    wdRevisionProperty(3),
    wdRevisionReconcile(6),
    wdRevisionReplace(9),
    wdRevisionSectionProperty(12),
    wdRevisionStyle(8),
    wdRevisionStyleDefinition(13),
    wdRevisionTableProperty(11);

    WdRevisionType(int value) {
        this.value = value;
    }

    /**
     * Resolves by position, not by code, so fromOrdinal(10) returns wdRevisionInsert, whose code
     * is 1. An index outside 0 to 21 throws ArrayIndexOutOfBoundsException.
     */
    public static WdRevisionType fromOrdinal(int ordinal) {
        return typesByOrdinal[ordinal];
    }

    public int value;

    public int getVal() {
        return value;
    }

    /**
     * Entry i must be the constant whose ordinal() is i. If constants are added or reordered
     * without the same change here, a parcelled value comes back as a different constant.
     */
    public static WdRevisionType[] typesByOrdinal = {
        wdNoRevision,
        wdRevisionCellDeletion,
        wdRevisionCellInsertion,
        wdRevisionCellMerge,
        wdRevisionCellSplit,
        wdRevisionConflict,
        wdRevisionConflictDelete,
        wdRevisionConflictInsert,
        wdRevisionDelete,
        wdRevisionDisplayField,
        wdRevisionInsert,
        wdRevisionMovedFrom,
        wdRevisionMovedTo,
        wdRevisionParagraphNumber,
        wdRevisionParagraphProperty,
        wdRevisionProperty,
        wdRevisionReconcile,
        wdRevisionReplace,
        wdRevisionSectionProperty,
        wdRevisionStyle,
        wdRevisionStyleDefinition,
        wdRevisionTableProperty
    };
    public static final Parcelable.Creator<WdRevisionType> CREATOR
                              = new Parcelable.Creator<WdRevisionType>() {
        @Override
        public WdRevisionType createFromParcel(Parcel in) {
            // This int is the ordinal written by writeToParcel, not a revision code.
            int idate = in.readInt();
            return WdRevisionType.fromOrdinal(idate);
        }

        @Override
        public WdRevisionType[] newArray(int size) {
            return new WdRevisionType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
