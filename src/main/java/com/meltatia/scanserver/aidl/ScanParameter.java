package com.meltatia.scanserver.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户端的扫码参数，保存在 Bundle 中
 */
public class ScanParameter implements Parcelable {

	private Bundle bundle;

	public ScanParameter() {
		bundle = new Bundle();
	}

	protected ScanParameter(Parcel in) {
		bundle = in.readBundle(getClass().getClassLoader());
	}

	public static final Creator<ScanParameter> CREATOR = new Creator<ScanParameter>() {
		@Override
		public ScanParameter createFromParcel(Parcel in) {
			return new ScanParameter(in);
		}

		@Override
		public ScanParameter[] newArray(int size) {
			return new ScanParameter[size];
		}
	};

	public void set(String key, Object value) {
		if (value instanceof Integer) {
			bundle.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			bundle.putBoolean(key, (Boolean) value);
		} else {
			bundle.putString(key, String.valueOf(value));
		}
	}

	public Bundle getBundle() {
		return bundle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBundle(bundle);
	}
}
