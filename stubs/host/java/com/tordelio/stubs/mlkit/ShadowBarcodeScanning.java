/*
 * Unlike ML Kit, only the EAN-13, EAN-8, UPC-A and UPC-E formats are read, NV21 is the only input
 * format accepted, and at most one barcode comes back per image.
 */
package com.tordelio.stubs.mlkit;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.internal.zzj;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for ML Kit's barcode decoder, which is Google Play services' native code: getClient
 * returns a scanner that turns an NV21 image upright by its rotation and decodes it with ZXing in
 * the formats the options ask for, answering ML Kit Barcodes with their raw value and format.
 */
@Implements(BarcodeScanning.class)
public class ShadowBarcodeScanning {
    private static final Map<Integer, BarcodeFormat> FORMATS = Map.of(
            Barcode.FORMAT_EAN_13, BarcodeFormat.EAN_13, Barcode.FORMAT_EAN_8, BarcodeFormat.EAN_8,
            Barcode.FORMAT_UPC_A, BarcodeFormat.UPC_A, Barcode.FORMAT_UPC_E, BarcodeFormat.UPC_E);

    @Implementation
    protected static BarcodeScanner getClient(BarcodeScannerOptions options) {
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        FORMATS.forEach((mlKit, zxing) -> {
            if ((options.zza() & mlKit) != 0) formats.add(zxing);
        });
        // UPC-A is EAN-13 with a leading 0: asked with EAN-13, it is read as EAN-13
        if (formats.contains(BarcodeFormat.EAN_13)) formats.remove(BarcodeFormat.UPC_A);
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(InputImage image) {
                if (image.getFormat() != InputImage.IMAGE_FORMAT_NV21) return Tasks.forException(new IllegalArgumentException("NV21 only"));
                try {
                    Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(upright(image))),
                            Map.of(DecodeHintType.POSSIBLE_FORMATS, formats, DecodeHintType.TRY_HARDER, true));
                    return Tasks.forResult(Collections.singletonList(barcode(result)));
                } catch (NotFoundException e) {
                    return Tasks.forResult(Collections.emptyList());
                }
            }

            @Override
            public void close() {
            }
        };
    }

    /** The image's luma plane turned upright by its rotation (0, 90, 180 or 270 degrees clockwise). */
    private static PlanarYUVLuminanceSource upright(InputImage image) {
        ByteBuffer buffer = image.getByteBuffer().duplicate();
        byte[] nv21 = new byte[buffer.remaining()];
        buffer.get(nv21);
        int width = image.getWidth(), height = image.getHeight(), turns = image.getRotationDegrees() / 90 % 4;
        boolean sideways = turns % 2 == 1;
        int outWidth = sideways ? height : width, outHeight = sideways ? width : height;
        byte[] luma = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int toX = turns == 0 ? x : turns == 1 ? height - 1 - y : turns == 2 ? width - 1 - x : y;
                int toY = turns == 0 ? y : turns == 1 ? x : turns == 2 ? height - 1 - y : width - 1 - x;
                luma[toY * outWidth + toX] = nv21[y * width + x];
            }
        }
        return new PlanarYUVLuminanceSource(luma, outWidth, outHeight, 0, 0, outWidth, outHeight, false);
    }

    private static Barcode barcode(Result result) {
        int format = FORMATS.entrySet().stream().filter(e -> e.getValue() == result.getBarcodeFormat()).findFirst().get().getKey();
        zzj source = (zzj) Proxy.newProxyInstance(zzj.class.getClassLoader(), new Class<?>[] {zzj.class}, (self, method, args) -> {
            switch (method.getName()) {
                case "zzc": case "zze": return result.getText(); // raw value, display value
                case "zzf": return format;
                case "zzg": return Barcode.TYPE_PRODUCT;
                // Every other Barcode field comes back null here, where ML Kit fills in such
                // things as the bounding box.
                default: return null;
            }
        });
        return new Barcode(source);
    }
}
