package com.obmeren.decoder;

/**
 * Zbar解码器接口
 */
public interface ZbarDecoder extends Decoder {

}
