package com.quasavex.crd;

import android.util.Log;

import com.syderix.decode.TagLog;
import com.quasavex.NativeLib;

import java.nio.ByteBuffer;

public class NativeCrd implements CrdOperations {
	private static final String TAG = NativeCrd.class.getSimpleName();
	private static NativeLib nativeLib = null;
	private static NativeCrd instance = null;

	public static  NativeCrd getInstance() {
		if(null == instance) {
			instance = new NativeCrd();
		}
		return instance;
	}
	
	private static NativeLib getNativeLib() {
		if(nativeLib == null) {
			nativeLib = new NativeLib();
		}
		return nativeLib;
	}
	
	@Override
	public int createHandle() {
		int result = getNativeLib().CRD_Create();
		
		if(result != 1) {
			Log.e(TAG, "Error creating CRD handle");
		}
		
		TagLog.log(TAG, String.format("CRD_Create result is %s ", result));
		return result;
	}
	
	@Override
	public int setInt(int key, int value) {
		int result = getNativeLib().CRD_Set(1, key, value);
		TagLog.log(TAG, String.format("CRD_Set(%s, %s, %s ) result is %s ",1, key,value, result));

		return result;
	}

	@Override
	public int setBuffer(int key, ByteBuffer buffer) {
		int result = getNativeLib().CRD_Set(1, key, buffer);
		TagLog.log(TAG, String.format("CRD_Set (%s, %s, %s) result is %s ",1,key, buffer, result));
		return  result;
	}
	
	@Override
	public int destroyHandle() {
		int result = getNativeLib().CRD_Destroy(1);
		TagLog.log(TAG, String.format("CRD_Destroy (%s ) result is %s ",1, result));
		return result;
	}

	@Override
	public int getValue(int key, int index) {
		int result = getNativeLib().CRD_Get(1, key, index);
		TagLog.log(TAG, String.format("CRD_Get (%s, %s , %s) result is %s ",1, key,index, result));
		return result;
	}
	
	@Override
	public int decode() {
		int result = getNativeLib().CRD_Decode(1);
		TagLog.log(TAG, String.format("CRD_Decode (%s) result is %s ",1, result));
		return result;
	}
	
	@Override
	public  byte[] getConfigBytes(int key, int index) {
		byte[] result = getNativeLib().CRD_Get2(1, key, index);
		TagLog.log(TAG, String.format("getDecodeLibConfig2 (%s, %s, %s) result is %s ",1, key, index, new String(result)));
		return result;
	}

}
