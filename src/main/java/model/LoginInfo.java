/*
 * Parcelable profile holder; writeToParcel and CREATOR must read and write the fields in the same
 * order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's profile from the login response (stored as JSON).
 */
public final class LoginInfo implements Parcelable {
    public String nickName;
    /** The user's own invite code. */
    public String code;
    public int userId;
    public int headId;
    public boolean riskState;

    public LoginInfo() {
    }

    public LoginInfo(String nickName, String code, int userId, int headId, boolean riskState) {
        this.nickName = nickName;
        this.code = code;
        this.userId = userId;
        this.headId = headId;
        this.riskState = riskState;
    }

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so no special contents flag is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(code);
        dest.writeInt(userId);
        dest.writeInt(headId);
        // The boolean is written as an int, 1 or 0, because it goes through writeInt.
        dest.writeInt(riskState ? 1 : 0);
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            // Arguments are read in write order, nickName, code, userId, headId, then riskState,
            // where any nonzero int counts as true.
            return new LoginInfo(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt() != 0);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
