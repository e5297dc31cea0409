package com.obmeren.decoder;

/**
 * 解码器工厂
 */
public interface DecoderFactory {

	/**
	 * 通过类型获某个具体解码器
     * @param type 解码器类型
     */
	Decoder getDecoder(int type) throws Exception;
}
