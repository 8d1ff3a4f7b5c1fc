/*
 * Holds one audiobook's name, total length and listened time as hours and minutes, and derives the
 * listened percentage on demand. It writes to and reads from a Parcel in a fixed field order, and
 * the same five fields are what Gson stores. Callers must call updatePercentage after changing
 * times and before reading the percentage.
 */
package nl.ixravel.audiobookpercentagecalculator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audiobook's total and listened time. The percentage is derived, and is neither parcelled
 * nor stored.
 */
public class BookModel implements Parcelable {
    private String mName;
    private int mTotalHours;
    private int mTotalMinutes;
    private int mListenedHours;
    private int mListenedMinutes;
    /**
     * Stays 0 after construction or restore until updatePercentage runs.
     */
    private transient double mPercentage;

    public BookModel(String name, int totalHours, int totalMinutes, int listenedHours, int listenedMinutes) {
        mName = name;
        mTotalHours = totalHours;
        mTotalMinutes = totalMinutes;
        mListenedHours = listenedHours;
        mListenedMinutes = listenedMinutes;
    }

    /**
     * Converts both times to minutes and divides. Example: 12 h 30 min total and 2 h 12 min
     * listened gives 132 / 750 * 100 = 17.6. A zero total makes the double division give NaN or
     * Infinity instead of throwing.
     */
    public void updatePercentage() {
        double totalDurationInMinutes = mTotalHours * 60 + mTotalMinutes;
        double timeListenedInMinutes = mListenedHours * 60 + mListenedMinutes;
        mPercentage = (timeListenedInMinutes / totalDurationInMinutes) * 100;
    }

    public double getPercentage() {
        return mPercentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mName);
        parcel.writeInt(mTotalHours);
        parcel.writeInt(mTotalMinutes);
        parcel.writeInt(mListenedHours);
        parcel.writeInt(mListenedMinutes);
    }

    public static final Creator<BookModel> CREATOR = new Creator<BookModel>() {
        @Override
        public BookModel createFromParcel(Parcel parcel) {
            return new BookModel(parcel);
        }

        @Override
        public BookModel[] newArray(int i) {
            return new BookModel[i];
        }
    };

    /**
     * Reads the fields in the exact order writeToParcel wrote them, so changing one order without
     * the other corrupts the values.
     */
    protected BookModel(Parcel parcel) {
        mName = parcel.readString();
        mTotalHours = parcel.readInt();
        mTotalMinutes = parcel.readInt();
        mListenedHours = parcel.readInt();
        mListenedMinutes = parcel.readInt();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getTotalHours() {
        return mTotalHours;
    }

    public void setTotalHours(int hours) {
        mTotalHours = hours;
    }

    public int getTotalMinutes() {
        return mTotalMinutes;
    }

    public void setTotalMinutes(int mins) {
        mTotalMinutes = mins;
    }

    public int getListenedHours() {
        return mListenedHours;
    }

    public void setListenedHours(int hours) {
        mListenedHours = hours;
    }

    public int getListenedMinutes() {
        return mListenedMinutes;
    }

    public void setListenedMinutes(int mins) {
        mListenedMinutes = mins;
    }
}
