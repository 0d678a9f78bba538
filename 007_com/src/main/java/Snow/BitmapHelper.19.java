package Snow;
import java.awt.Color;

// Draws image bitmaps and soft-masked images onto a graphics target.
final class BitmapHelper {

    static final int drawImage(int x, int y, int destWidth, int destHeight, FontFileReader reader, Snowbnd image, PDF_IMAGE_INFO info) {
        int bytesPerRow;

        if (reader.bitsPerPixel != 1
                && reader.colorRed + reader.colorGreen + reader.colorBlue != 0 && info.colorKeyEntryCount <= 0
                || image.getBitsPerPixel() == 1) {
            
            if (reader.bitsPerPixel == 24) {
                bytesPerRow = reader.bitmapWidth * 3;
            } else {
                bytesPerRow = reader.bitmapWidth;
            }

            // Negative sizes flip the bitmap
            if (destWidth < 0) {
                image.IMG_flip_bitmapx();
                destWidth = -destWidth;
            }
            
            if (destHeight < 0) {
                image.IMG_flip_bitmapy();
                destHeight = -destHeight;
            }
            
            // Minimum size check
            if (destWidth == 0) {
                destWidth = 1;
            }
            
            if (destHeight == 0) {
                destHeight = 1;
            }
            
            // Wide inverted bitmaps are inverted around the resize
            if (reader.inverted) {
                if (destWidth < 20) {
                    image.IMG_resize_bitmap(destWidth, destHeight);
                } else {
                    image.IMG_invert_bitmap();
                    image.IMG_resize_bitmap(destWidth, destHeight);
                    image.IMG_invert_bitmap();
                }
            } else {
                image.IMG_resize_bitmap(destWidth, destHeight);
            }
            
            byte[] rowBuffer = new byte[image.dis_rast_size + 200];
            int rowOffset = 0;
            int startY = y;
            
            // --- Vertical Clipping ---
            if (y < 0 && !reader.inverted) {
                if (y + reader.bitmapHeight <= 0) return 0;
                rowOffset = -y;
                startY = 0;
                destHeight -= rowOffset;
            } else if (y < 0 && reader.inverted) {
                if (y + destHeight < 0) return 0;
                rowOffset = -y;
                startY = 0;
                destHeight -= rowOffset;
            }
            
            reader.graphics.setColor(new Color(reader.colorRed, reader.colorGreen, reader.colorBlue));
            
            // --- Render Rows ---
            int sourceY = rowOffset;
            for (int row = startY; row < (startY + destHeight) && row < reader.bitmapHeight; row++) {
                image.IMGLOW_get_raster(sourceY++, rowBuffer);
                int rowIdx = row * bytesPerRow;
                
                int byteX = 0;
                int bitMask = 128; // 1000 0000: Starts at the Most Significant Bit (MSB) for left-to-right reading
                int currentOffset = 0;
                
                if (x < 0 && !reader.inverted) {
                    // x is negative, represents how many pixels to skip
                    if (x + reader.bitmapWidth <= 0) {
                        return 0; // Image is entirely off-screen to the left
                    }
                    currentOffset = -x;     // Absolute number of pixels to skip
                    byteX = currentOffset / 8; // Determine which byte contains the target pixel
                    bitMask = 128 >> (currentOffset & 7); // Shift the mask to the correct bit position using the modulo 8 
                    
                }else if (x < 0 && reader.inverted) {
                    // Inverted bitmaps skip the off-screen check
                    currentOffset = -x;     // Absolute number of pixels to skip
                    byteX = currentOffset / 8; // Determine which byte contains the target pixel
                    bitMask = 128 >> (currentOffset & 7); // Shift the mask to the correct bit position using the modulo 8 
                    
                } else {
                    currentOffset = 0; 
                    if (reader.bitsPerPixel == 24) {
                        currentOffset = rowIdx + (x * 3);
                    } else {
                        currentOffset = rowIdx + x;
                    }
                }
                
                // --- Draw Pixels ---
                for (int col = 0; col < destWidth && col < reader.bitmapWidth; col++) {
                    // A clear bit is painted in the current color
                    if ((bitMask & rowBuffer[byteX]) == 0) {
                        reader.graphics.fillRect(x + col, row, 1, 1);
                    }
                    
                    bitMask >>= 1;
                    if (bitMask == 0) {
                        byteX++;
                        bitMask = 128; // 1000 0000: Reset to MSB for the next byte
                    }
                }
            }
        } else {
            reader.graphics.setXORMode(Color.white);
            
            if (destWidth < 0) {
                image.IMG_flip_bitmapx();
                destWidth = -destWidth;
            }
            
            if (destHeight < 0) {
                image.IMG_flip_bitmapy();
                destHeight = -destHeight;
            }
            
            paintBitmap(image, reader.graphics, x, y, destWidth, destHeight);
            reader.graphics.setPaintMode();
        }
        
        return 0;
    }


    static final int drawSoftMask(int x, int y, int destWidth, int destHeight, FontFileReader reader, Snowbnd image, PDF_IMAGE_INFO info) {
        int smaskWidth = info.pSMask.width;
        int r = 0, g = 0, b = 0;
        int flipY = 0; 
        
        PDFCommon.releaseImageInfo(info);
        
        // Mask rows are padded to a multiple of four bytes
        while ((smaskWidth & 3) != 0) {
            smaskWidth++;
        }
        
        int rowBytes = reader.bitmapWidth * 3;
        
        // Flip coordinates if needed
        if (destWidth < 0) {
            image.IMG_flip_bitmapx();
            destWidth = -destWidth;
        }
        
        if (destHeight < 0) {
            image.IMG_flip_bitmapy();
            destHeight = -destHeight;
            flipY = 1;
        }
        
        if (destWidth == 0) {
            destWidth = 1;
        }
        
        if (destHeight == 0) {
            destHeight = 1;
        }
        
        image.IMG_resize_bitmap(destWidth, destHeight);
        byte[] rowBuffer = new byte[image.dis_rast_size + 20];
        int row = 0;
        
        // --- Vertical Clipping ---
        if (y < 0) {
            if (y + reader.bitmapHeight <= 0) return 0;
            row = -y;
        }
        
        // Mask positions are fixed-point values with 8 fractional bits
        int yStep = (info.pSMask.height << 8) / destHeight;
        int xStep = (info.pSMask.width << 8) / destWidth;
        int sTempY = (flipY == 0) ? ((info.pSMask.height - 1) << 8) : 0;

        
        // --- Render Rows ---
        for (; row < destHeight && y + row < reader.bitmapHeight; row++) {
            image.IMGLOW_get_raster(row, rowBuffer);
            int rOffset = (y + row) * rowBytes;
            
            // Start of the current mask row; mask pixels begin at offset 1064 of stream_data
            int maskRowStart = 1064 + (sTempY >> 8) * smaskWidth;
            
            int xOffset;
            
            if (x < 0) {
                if (x + reader.bitmapWidth <= 0) return 0;
                xOffset = -x;
            } else {
                xOffset = 0;
            }
            
            int rValue = rOffset + (3 * (xOffset + x));
            int xPosition = xOffset * info.components;
            int sTempX = 0;
            
            // --- Draw Pixels ---
            for (; xOffset < destWidth; xOffset++) {
                int maskIndex = (sTempX >> 8) + maskRowStart;
                if (maskIndex < 0 || maskIndex >= info.pSMask.stream_data.length) {
                    break;
                }
                if (info.pSMask.stream_data[maskIndex] != 0) {
                    if (xPosition < 0 || xPosition + Math.max(info.components, 1) > rowBuffer.length
                            || rValue < 0 || rValue + 2 >= reader.rgbBuffer.length) {
                        break;
                    }
                    if (info.components == 3) {
                        b = rowBuffer[xPosition + 0] & 0xFF;
                        g = rowBuffer[xPosition + 1] & 0xFF;
                        r = rowBuffer[xPosition + 2] & 0xFF;
                    } else if (info.components == 4) {
                        int C = (rowBuffer[xPosition + 0] & 0xFF);
                        int M = (rowBuffer[xPosition + 1] & 0xFF);
                        int Y = (rowBuffer[xPosition + 2] & 0xFF);
                        int K = (rowBuffer[xPosition + 3] & 0xFF);
                        
                        r = 255 - (C + K); if (r < 0) r = 0;
                        g = 255 - (M + K); if (g < 0) g = 0;
                        b = 255 - (Y + K); if (b < 0) b = 0;
                        
                    } else if (info.components == 1) {
                        b = image.dis_dib.pRgb[rowBuffer[xPosition] & 0xFF].rgbBlue;
                        g = image.dis_dib.pRgb[rowBuffer[xPosition] & 0xFF].rgbGreen;
                        r = image.dis_dib.pRgb[rowBuffer[xPosition] & 0xFF].rgbRed;
                    }
                    
                    reader.rgbBuffer[rValue]   = (byte) b;
                    reader.rgbBuffer[rValue+1] = (byte) g;
                    reader.rgbBuffer[rValue+2] = (byte) r;
                }
                
                rValue += 3;
                xPosition += info.components;
                sTempX += xStep;
            }
            
            if (flipY == 0) {
                sTempY -= yStep;
            } else {
                sTempY += yStep;
            }
        }
        
        J2C.pdfFree(rowBuffer);
        
        return 0;
    }

    static int limit = 100;
    static int code = 0x3E;

}
