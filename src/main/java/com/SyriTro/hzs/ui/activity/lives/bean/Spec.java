/*
 * Pair of name and item strings made Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.SyriTro.hzs.ui.activity.lives.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Spec implements Parcelable {
    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name before item. Spec(Parcel) reads them in the same order, so reordering one
        // side alone swaps the two values.
        dest.writeString(this.name);
        dest.writeString(this.item);
    }

    public Spec() {
    }

    /**
     * Mirrors writeToParcel by reading name first, then item.
     */
    protected Spec(Parcel in) {
        this.name = in.readString();
        this.item = in.readString();
    }

    /**
     * Static CREATOR that Android looks up to rebuild Spec objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Spec> CREATOR = new Parcelable.Creator<Spec>() {
        @Override
        public Spec createFromParcel(Parcel source) {
            return new Spec(source);
        }

        @Override
        public Spec[] newArray(int size) {
            return new Spec[size];
        }
    };

    public String name;
    public String item;
}
