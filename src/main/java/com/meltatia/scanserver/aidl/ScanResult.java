package com.meltatia.scanserver.aidl;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码结果。resultCode: 1 读到条码, 0 取消, -1 扫码已打开, -2 摄像头或扫描头失败, -3 超时, -4 参数类型错误
 */
public class ScanResult implements Parcelable {

	private int resultCode;
	private byte[] data;
	private String barcodeFormat;
	private Bitmap decodeBitmap;

	public ScanResult(int resultCode) {
		this.resultCode = resultCode;
	}

	public ScanResult(byte[] data, String barcodeFormat) {
		this(1);
		this.data = data;
		this.barcodeFormat = barcodeFormat;
	}

	protected ScanResult(Parcel in) {
		resultCode = in.readInt();
		data = in.createByteArray();
		barcodeFormat = in.readString();
		decodeBitmap = in.readParcelable(Bitmap.class.getClassLoader());
	}

	public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
		@Override
		public ScanResult createFromParcel(Parcel in) {
			return new ScanResult(in);
		}

		@Override
		public ScanResult[] newArray(int size) {
			return new ScanResult[size];
		}
	};

	public int getResultCode() {
		return resultCode;
	}

	public String getText() {
		return data == null ? null : new String(data);
	}

	public String getBarcodeFormat() {
		return barcodeFormat;
	}

	public Bitmap getDecodeBitmap() {
		return decodeBitmap;
	}

	public void setDecodeBitmap(Bitmap decodeBitmap) {
		this.decodeBitmap = decodeBitmap;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(resultCode);
		dest.writeByteArray(data);
		dest.writeString(barcodeFormat);
		dest.writeParcelable(decodeBitmap, flags);
	}
}
