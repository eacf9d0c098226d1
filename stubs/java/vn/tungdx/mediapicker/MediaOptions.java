// Stand-in for TungDX android-media-picker (library not served): picker options (photos by default, one item).
package vn.tungdx.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable picker options made only through Builder, which starts with photos allowed and
 * nothing else; selectPhoto and selectVideo each turn the other off, so a built object allows
 * exactly one of the two, and the four flags cross a Parcel as ints in field order.
 */
public class MediaOptions implements Parcelable {
    private boolean canSelectPhoto;
    private boolean canSelectVideo;
    private boolean canSelectMultiPhoto;
    private boolean canSelectMultiVideo;

    private MediaOptions(Builder builder) {
        canSelectPhoto = builder.canSelectPhoto;
        canSelectVideo = builder.canSelectVideo;
        canSelectMultiPhoto = builder.canSelectMultiPhoto;
        canSelectMultiVideo = builder.canSelectMultiVideo;
    }

    protected MediaOptions(Parcel in) {
        canSelectPhoto = in.readInt() != 0;
        canSelectVideo = in.readInt() != 0;
        canSelectMultiPhoto = in.readInt() != 0;
        canSelectMultiVideo = in.readInt() != 0;
    }

    public boolean canSelectPhoto() {
        return canSelectPhoto;
    }

    public boolean canSelectVideo() {
        return canSelectVideo;
    }

    public boolean canSelectMultiPhoto() {
        return canSelectMultiPhoto;
    }

    public boolean canSelectMultiVideo() {
        return canSelectMultiVideo;
    }

    public static MediaOptions createDefault() {
        return new Builder().build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(canSelectPhoto ? 1 : 0);
        dest.writeInt(canSelectVideo ? 1 : 0);
        dest.writeInt(canSelectMultiPhoto ? 1 : 0);
        dest.writeInt(canSelectMultiVideo ? 1 : 0);
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            return new MediaOptions(in);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };

    public static class Builder {
        private boolean canSelectPhoto = true;
        private boolean canSelectVideo = false;
        private boolean canSelectMultiPhoto = false;
        private boolean canSelectMultiVideo = false;

        public Builder() {
        }

        public Builder selectPhoto() {
            canSelectPhoto = true;
            canSelectVideo = false;
            return this;
        }

        public Builder selectVideo() {
            canSelectPhoto = false;
            canSelectVideo = true;
            return this;
        }

        public Builder canSelectMultiPhoto(boolean canSelectMulti) {
            canSelectMultiPhoto = canSelectMulti;
            return this;
        }

        public Builder canSelectMultiVideo(boolean canSelectMulti) {
            canSelectMultiVideo = canSelectMulti;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(this);
        }
    }
}
