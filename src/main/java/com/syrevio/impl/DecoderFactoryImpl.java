package com.syrevio.impl;

import android.util.Log;

import com.obmeren.decoder.Decoder;
import com.obmeren.decoder.DecoderFactory;

/**
 * decoder工厂
 */
public class DecoderFactoryImpl implements DecoderFactory {

    private static DecoderFactory instance;

    public static DecoderFactory getInstance() {
        if (instance == null) {
            instance = new DecoderFactoryImpl();
        }
        return instance;
    }

	@Override
    public Decoder getDecoder(int type) throws Exception {

        Decoder decoder;
        switch (type) {
            case 0:
                decoder = ZxingDecoderImpl.getInstance();
                break;
            case 1:
                decoder = ZbarDecoderImpl.getInstance();
                break;
            case 2:
                decoder = QuasavexDecoderImpl.getInstance();
                break;
            default:
                String str = "参数错误，解码库类型无效：" + type;
                Log.e("IDecoderManager", str);
                throw new Exception(str);
        }
        return decoder;
    }
}
