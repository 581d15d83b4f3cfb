package gms.signature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // These defaults are kept for any field the parcel lacks: version 0, -1 for the long, and
        // a null name.
        int i = 0;
        long j = -1;
        String str = null;
        int j2 = SafeParcelReader.validateObjectHeader(parcel);
        // Reads until the position reaches j2, so fields may come in any order.
        while (parcel.dataPosition() < j2) {
            int e = SafeParcelReader.readHeader(parcel);
            int d = SafeParcelReader.getFieldId(e);
            // Field 1 fills the name, 2 the int, and 3 the long. Any other id is passed to
            // skipUnknownField().
            if (d == 1) {
                str = SafeParcelReader.createString(parcel, e);
            } else if (d == 2) {
                i = SafeParcelReader.readInt(parcel, e);
            } else if (d != 3) {
                SafeParcelReader.skipUnknownField(parcel, e);
            } else {
                j = SafeParcelReader.readLong(parcel, e);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, j2);
        return new Feature(str, i, j);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Feature[i];
    }
}
