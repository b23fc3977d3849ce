/*
 * Parcelable pair of a token and an app version code, written int first and then the string.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The login token and the app version code it was issued under (stored as JSON).
 */
public final class TokenInfo implements Parcelable {
    public int appVersionCode;
    public String token;

    public TokenInfo() {
    }

    public TokenInfo(int appVersionCode, String token) {
        this.appVersionCode = appVersionCode;
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appVersionCode);
        // A null token is allowed, since writeString records null and readString returns it.
        dest.writeString(token);
    }

    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel in) {
            // Reads the fields back in the order writeToParcel wrote them, version code then
            // token; changing either side breaks unparceling.
            return new TokenInfo(in.readInt(), in.readString());
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };
}
