package com.norlalor.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CodeScanner extends IInterface {

	public void startScan(com.meltatia.scanserver.aidl.ScanParameter getparams, com.meltatia.scanserver.aidl.IScanCallBack callback) throws RemoteException;

	public boolean isReady() throws RemoteException;
	
	public boolean registerCallback(IBinder callback) throws RemoteException;

public static abstract class Stub extends Binder implements com.norlalor.aidl.CodeScanner {
		private static final String DESCRIPTOR = "com.wizarpos.codescanner.aidl.ICodeScanner";
		static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_startScan = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 2;

		/**
		 * Cast an IBinder object into a CodeScanner interface,
		 * generating a proxy if needed.
		 */
		public static com.norlalor.aidl.CodeScanner asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin == null) || !(iin instanceof com.norlalor.aidl.CodeScanner))) {
				return (new Proxy(obj));
			}
			return ((com.norlalor.aidl.CodeScanner) iin);
		}

		private static class Proxy implements com.norlalor.aidl.CodeScanner {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public boolean registerCallback(IBinder callback) throws RemoteException {
				boolean result = true;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(callback);
					mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
					_reply.readException();
					result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return result;
			}
			
			@Override
			public void startScan(com.meltatia.scanserver.aidl.ScanParameter getparams, com.meltatia.scanserver.aidl.IScanCallBack callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (getparams != null) {
						_data.writeInt(1);
						getparams.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_startScan, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean isReady() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isReady, _data, _reply, 0);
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
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.registerCallback(data.readStrongBinder());
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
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
			case TRANSACTION_isReady: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isReady();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
};
