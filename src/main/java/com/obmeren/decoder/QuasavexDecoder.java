package com.obmeren.decoder;

/**
 * Codecorp解码库
 * 
 */
public interface QuasavexDecoder extends Decoder {

}
