/*
 * Module name and id that can travel through an Android Parcel, for example between components.
 * writeToParcel and the Parcel constructor handle the two fields in a fixed order, and CREATOR is
 * how Android rebuilds an instance.
 */
package cn.britenor.kernel.subject.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectModuleName implements Parcelable {
    public String moduleName;
    public int moduleId;

    public SubjectModuleName() {
    }

    /**
     * Reads the string first and then the int, matching writeToParcel; changing one order without
     * the other would misread the parcel.
     */
    protected SubjectModuleName(Parcel in) {
        moduleName = in.readString();
        moduleId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleName);
        dest.writeInt(moduleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to turn a parcel back into an object or to size an array.
     */
    public static final Creator<SubjectModuleName> CREATOR = new Creator<SubjectModuleName>() {
        @Override
        public SubjectModuleName createFromParcel(Parcel in) {
            return new SubjectModuleName(in);
        }

        @Override
        public SubjectModuleName[] newArray(int size) {
            return new SubjectModuleName[size];
        }
    };
}
