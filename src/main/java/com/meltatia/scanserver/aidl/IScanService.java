package com.meltatia.scanserver.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IScanService extends IInterface {

	public com.meltatia.scanserver.aidl.ScanResult scanBarcode(com.meltatia.scanserver.aidl.ScanParameter parameter) throws RemoteException;

	public void startScan(com.meltatia.scanserver.aidl.ScanParameter parameter, com.meltatia.scanserver.aidl.IScanCallBack callBack) throws RemoteException;

	public boolean stopScan() throws RemoteException;

public static abstract class Stub extends Binder implements com.meltatia.scanserver.aidl.IScanService {
		private static final String DESCRIPTOR = "com.meltatia.scanserver.aidl.IScanService";
		static final int TRANSACTION_scanBarcode = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_startScan = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_stopScan = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IScanService interface,
		 * generating a proxy if needed.
		 */
		public static com.meltatia.scanserver.aidl.IScanService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin == null) || !(iin instanceof com.meltatia.scanserver.aidl.IScanService))) {
				return (new Proxy(obj));
			}
			return ((com.meltatia.scanserver.aidl.IScanService) iin);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements com.meltatia.scanserver.aidl.IScanService {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public com.meltatia.scanserver.aidl.ScanResult scanBarcode(com.meltatia.scanserver.aidl.ScanParameter parameter) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				com.meltatia.scanserver.aidl.ScanResult _result = null;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (parameter != null) {
						_data.writeInt(1);
						parameter.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_scanBarcode, _data, _reply, 0);
					_reply.readException();
					if ((0 != _reply.readInt())) {
						_result = com.meltatia.scanserver.aidl.ScanResult.CREATOR.createFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void startScan(com.meltatia.scanserver.aidl.ScanParameter parameter, com.meltatia.scanserver.aidl.IScanCallBack callBack) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (parameter != null) {
						_data.writeInt(1);
						parameter.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeStrongBinder((callBack != null ? callBack.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_startScan, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean stopScan() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_stopScan, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_scanBarcode: {
				data.enforceInterface(DESCRIPTOR);
				com.meltatia.scanserver.aidl.ScanParameter _arg0;
				if ((0 != data.readInt())) {
					_arg0 = com.meltatia.scanserver.aidl.ScanParameter.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				com.meltatia.scanserver.aidl.ScanResult _result = this.scanBarcode(_arg0);
				reply.writeNoException();
				if ((_result != null)) {
					reply.writeInt(1);
					_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_startScan: {
				data.enforceInterface(DESCRIPTOR);
				com.meltatia.scanserver.aidl.ScanParameter _arg0;
				if ((0 != data.readInt())) {
					_arg0 = com.meltatia.scanserver.aidl.ScanParameter.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.startScan(_arg0, com.meltatia.scanserver.aidl.IScanCallBack.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stopScan: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.stopScan();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}
