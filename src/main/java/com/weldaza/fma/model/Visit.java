/*
 * Holds a client's booked visit, with a getter and setter for each field. Only id and name cross a
 * parcel: writeToParcel writes them and the Parcel constructor reads them in that order. Location,
 * appointment id and both dates are therefore null on the receiving side.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A booked visit (class or appointment) of a client; handed between screens as a Parcelable,
 * e.g. the check-in reminder that opens the splash screen.
 */
public class Visit implements Parcelable {

    /**
     * The id is a primitive long, so an unset visit reports 0, while appointmentID is an Integer
     * that can be null.
     */
    private long id;
    private String name;
    private Location location;
    private Integer appointmentID;
    private java.util.Date startDateTime;
    private java.util.Date endDateTime;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Integer getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(Integer appointmentID) {
        this.appointmentID = appointmentID;
    }

    public java.util.Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(java.util.Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public java.util.Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(java.util.Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public Visit() {
    }

    /**
     * Reads must stay in writeToParcel's order: the long first, then the string.
     */
    protected Visit(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds the creator through this public static field named CREATOR; renaming it breaks
     * unparcelling.
     */
    public static final Creator<Visit> CREATOR = new Creator<Visit>() {
        @Override
        public Visit createFromParcel(Parcel in) {
            return new Visit(in);
        }

        @Override
        public Visit[] newArray(int size) {
            return new Visit[size];
        }
    };
}
