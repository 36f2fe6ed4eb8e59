// Stand-in for the photo picker (com.ashlikun.photo_hander.bean.ImageSelectData): written for this project, not the library.
package com.ashlikun.photo_hander.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One picked image: the original file and the (here identical) compressed and cropped files. */
public class ImageSelectData implements Parcelable {

    public String originPath;
    public String compressPath;
    public String cropPath;

    public ImageSelectData(String path) {
        originPath = compressPath = cropPath = path;
    }

    protected ImageSelectData(Parcel in) {
        originPath = in.readString();
        compressPath = in.readString();
        cropPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originPath);
        dest.writeString(compressPath);
        dest.writeString(cropPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageSelectData> CREATOR = new Creator<ImageSelectData>() {
        @Override
        public ImageSelectData createFromParcel(Parcel in) {
            return new ImageSelectData(in);
        }

        @Override
        public ImageSelectData[] newArray(int size) {
            return new ImageSelectData[size];
        }
    };

    @Override
    public String toString() {
        return originPath;
    }
}
