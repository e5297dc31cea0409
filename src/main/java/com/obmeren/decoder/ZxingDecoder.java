package com.obmeren.decoder;

/**
 * Zxing解码器接口
 */
public interface ZxingDecoder extends Decoder {

}
