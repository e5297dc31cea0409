package com.meltatia.scanserver.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScanCallBack extends IInterface {

	public void foundBarcode(com.meltatia.scanserver.aidl.ScanResult result) throws RemoteException;

public static abstract class Stub extends Binder implements com.meltatia.scanserver.aidl.IScanCallBack {
		private static final String DESCRIPTOR = "com.meltatia.scanserver.aidl.IScanCallBack";
		static final int TRANSACTION_foundBarcode = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IScanCallBack interface,
		 * generating a proxy if needed.
		 */
		public static com.meltatia.scanserver.aidl.IScanCallBack asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin == null) || !(iin instanceof com.meltatia.scanserver.aidl.IScanCallBack))) {
				return (new Proxy(obj));
			}
			return ((com.meltatia.scanserver.aidl.IScanCallBack) iin);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements com.meltatia.scanserver.aidl.IScanCallBack {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void foundBarcode(com.meltatia.scanserver.aidl.ScanResult result) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (result != null) {
						_data.writeInt(1);
						result.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_foundBarcode, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_foundBarcode: {
				data.enforceInterface(DESCRIPTOR);
				com.meltatia.scanserver.aidl.ScanResult _arg0;
				if ((0 != data.readInt())) {
					_arg0 = com.meltatia.scanserver.aidl.ScanResult.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.foundBarcode(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}
