package com.quasavex.crd;

import java.nio.ByteBuffer;

public interface CrdOperations {
	
	public int createHandle();
	public int setInt(int key, int value);
	public int setBuffer(int key, ByteBuffer buffer);
	public  int destroyHandle();
	public int getValue(int key, int index);
	public int decode();
	public  byte[] getConfigBytes(int key, int index);
	

}
