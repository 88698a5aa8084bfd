/*
 * A gift or ticket item, read from JSON by Gson and passed between Android components as a
 * Parcelable. Alternate keys let one class cover differently shaped replies. The Parcel
 * constructor and writeToParcel must handle the fields in the same sequence.
 */
package com.telsario.literature.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Prop implements Parcelable {

    @SerializedName(value = "ticketid")
    public String ticketId;

    @SerializedName(value = "id")
    public String propId;

    /**
     * Filled from name or title.
     */
    @SerializedName(value = "name", alternate = "title")
    public String propName;

    @SerializedName(value = "fee")
    public String propFee;

    @SerializedName(value = "brief")
    public String propBrief;

    /**
     * Filled from bgimg or icon.
     */
    @SerializedName(value = "bgimg", alternate = { "icon" })
    public String bgImg;

    public String endTime;

    /**
     * Filled from propticketcount or num.
     */
    @SerializedName(value = "propticketcount", alternate = { "num" })
    public int propTickeTcount;

    @SerializedName(value = "proptickettype")
    public int propTicketType;

    public int count;

    /**
     * A local selection flag rather than a JSON field, but it is still carried across parcels.
     */
    public boolean isChecked;



    /**
     * Reads the fields in exactly the order writeToParcel writes them, with ticketId after
     * propTicketType. A new field must go at the same position in both methods, or every later
     * value is read shifted.
     */
    protected Prop(Parcel in) {
        propId = in.readString();
        propName = in.readString();
        propFee = in.readString();
        propBrief = in.readString();
        bgImg = in.readString();
        endTime = in.readString();
        propTickeTcount = in.readInt();
        propTicketType = in.readInt();
        ticketId = in.readString();
        count = in.readInt();
        // The boolean travels as a byte; any non-zero value means true.
        isChecked = in.readByte() != 0;
    }

    /**
     * Parcelable factory that rebuilds instances through the protected constructor.
     */
    public static final Creator<Prop> CREATOR = new Creator<Prop>() {
        @Override
        public Prop createFromParcel(Parcel in) {
            return new Prop(in);
        }

        @Override
        public Prop[] newArray(int size) {
            return new Prop[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propId);
        dest.writeString(propName);
        dest.writeString(propFee);
        dest.writeString(propBrief);
        dest.writeString(bgImg);
        dest.writeString(endTime);
        dest.writeInt(propTickeTcount);
        dest.writeInt(propTicketType);
        dest.writeString(ticketId);
        dest.writeInt(count);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
