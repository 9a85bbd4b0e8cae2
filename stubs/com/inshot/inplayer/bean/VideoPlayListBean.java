/* Stand-in for the InShot player's play-list entry: the path of one video. */
package com.inshot.inplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoPlayListBean implements Parcelable {

    public String path;

    public VideoPlayListBean() {
    }

    protected VideoPlayListBean(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoPlayListBean> CREATOR = new Creator<VideoPlayListBean>() {
        @Override
        public VideoPlayListBean createFromParcel(Parcel in) {
            return new VideoPlayListBean(in);
        }

        @Override
        public VideoPlayListBean[] newArray(int size) {
            return new VideoPlayListBean[size];
        }
    };
}
