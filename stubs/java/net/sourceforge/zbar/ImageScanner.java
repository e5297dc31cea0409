/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar), which no registry serves for a JVM.
 * Reads an image with ZXing, along its rows and its columns, limited to the enabled symbologies;
 * Codabar keeps its start and stop characters, as ZBar's does.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageScanner {
    private final Set<Integer> enabled = new HashSet<Integer>(Symbol.TYPES.values());
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    /** symbol 0 sets every symbology */
    public void setConfig(int symbol, int config, int value) {
        if (config != Config.ENABLE) {
            return;
        }
        Set<Integer> symbols = symbol == Symbol.NONE ? new HashSet<Integer>(Symbol.TYPES.values()) : Collections.singleton(symbol);
        if (value != 0) {
            enabled.addAll(symbols);
        } else {
            enabled.removeAll(symbols);
        }
    }

    public void enableCache(boolean enable) {
    }

    /** answers how many symbols it found */
    public int scanImage(Image image) {
        results = new SymbolSet(Collections.<Symbol>emptyList());
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        for (Map.Entry<BarcodeFormat, Integer> type : Symbol.TYPES.entrySet()) {
            if (enabled.contains(type.getValue())) {
                formats.add(type.getKey());
            }
        }
        if (formats.isEmpty()) {
            return 0;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.RETURN_CODABAR_START_END, Boolean.TRUE);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                image.cropX, image.cropY, image.cropWidth, image.cropHeight, false);
        byte[] rows = source.getMatrix();
        // ZBar scans the columns too: they are the rows of the image turned a quarter clockwise
        byte[] columns = new byte[rows.length];
        for (int y = 0; y < image.cropHeight; y++) {
            for (int x = 0; x < image.cropWidth; x++) {
                columns[x * image.cropHeight + image.cropHeight - 1 - y] = rows[y * image.cropWidth + x];
            }
        }
        for (LuminanceSource lines : Arrays.<LuminanceSource>asList(source,
                new PlanarYUVLuminanceSource(columns, image.cropHeight, image.cropWidth, 0, 0, image.cropHeight, image.cropWidth, false))) {
            try {
                Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(lines)), hints);
                results = new SymbolSet(Collections.singletonList(
                        new Symbol(Symbol.TYPES.get(result.getBarcodeFormat()), result.getText())));
                return 1;
            } catch (NotFoundException e) {
                // not along these lines
            }
        }
        return 0;
    }

    public SymbolSet getResults() {
        return results;
    }

    public void destroy() {
        results = new SymbolSet(Collections.<Symbol>emptyList());
    }
}
