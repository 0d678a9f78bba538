package Snow;

final class BitmapHelper {

    static int unit = 2, limit = 100;

    final static void applyBlur(PdfDocumentState docState,double yRatio,int shape,
                                int iteration,int topLimit,int blurRadius) {

        if (docState.cache!= null)
            return;
        if (shape<0)
            shape = -shape;
        
        final double midLine = docState.metrics.scale >0 ? docState.metrics.scale : -docState.metrics.scale;

        if (yRatio< 0.0)
            yRatio =- yRatio;
        
        // Step through the source in 8.8 fixed point: blurRadius 3 and yRatio 2 give 768/2 = 384,
        // or 1.5 source bytes per output pixel. With bitmapScale set the step is unit<<8 = 512,
        // two bytes.
        int incrementor = docState.bitmapScale == null ? (int)((blurRadius<<8)/yRatio) : BitmapHelper.unit <<8;

        final byte[] internalBitmap = docState.metrics.sourceBits;
        final byte[] linePixels = docState.destBits;
        final int yLimit = topLimit - docState.baseline;
        int bitIncrement=1;
        if (docState.bitDepth ==24)
            bitIncrement=3;
        // Row width in bytes. At 24 bits each pixel takes three bytes.
        final int width = docState.rowBytes * bitIncrement;
        int clipStartX=0, clipEndX=width, clipStartY=0, clipEndY = docState.maxRow;
        
        if (docState.clip != null) {
            // Clip x bounds become byte offsets within a row, capped at the row width.
            clipStartX = docState.clip.x * bitIncrement;
            clipEndX = Math.min(width,(docState.clip.x + docState.clip.width) * bitIncrement);
            clipStartY = docState.clip.y;
            clipEndY = Math.min(docState.maxRow,docState.clip.y + docState.clip.height);
            if (clipStartY < 0)
                clipStartY = 0;
        }
        
        // With shear the span doubles, so the column loop runs twice as far.
        if (docState.shearX !=0.0 || docState.shearY!=0.0)
            yRatio =yRatio*BitmapHelper.unit;
        
        int charStartY;
        // Any Throwable, such as an index outside either bitmap, ends the call silently, keeping
        // the pixels already written and skipping the clearing pass.
        try
        {
            final double halfRatio = yRatio / 2.0;
            final double sLoop = shape +  midLine;

            for (int yc = 0; yc < sLoop; yc++) {
                if(yLimit + yc>=clipStartY) {
                    if(yLimit + yc>clipEndY)
                        break;
                    
                    // source position in 8.8 fixed point
                    int startPixel = (yc*BitmapHelper.unit+20) * docState.metrics.pixelStep+20;
                    // Row yc starts at source row yc*2+20, column 20, shifted left into 8.8 form.
                    startPixel = startPixel<<8;
                    int i = startPixel>>8;

                    int previousPixel = i - docState.metrics.pixelStep, nextPixel = i + docState.metrics.pixelStep;

                    charStartY= (yLimit + yc) * width;
                    int xPos = charStartY + iteration * bitIncrement;
                    
					if (yLimit + yc >= docState.maxRow) {
						break;
					}

                    for (int x=0;x<yRatio+halfRatio; x++) {

                            int add = internalBitmap[i];

                            // empty pixel: average of its eight neighbours
                            if(add==0) {
                                add+=internalBitmap[i-1];
                                add+=internalBitmap[i+1];
                                add+=internalBitmap[previousPixel-1];
                                add+=internalBitmap[previousPixel];
                                add+=internalBitmap[previousPixel+1];
                                add+=internalBitmap[nextPixel-1];
                                add+=internalBitmap[nextPixel];
                                add+=internalBitmap[nextPixel+1];
                                
                                // A neighbour sum under 10 gives index 0, which line 92 skips, so
                                // nothing is written there. A non-empty source byte always uses
                                // kernel index 9.
                                add/=10;
                            } else {
                                add=9;
                            }
                            
                            
                            if(xPos-charStartY>=clipEndX)
                            break;
                            if(add!=0 && xPos-charStartY>=clipStartX) {
                                if(docState.bitDepth ==24){
                                    linePixels[xPos] = docState.metrics.kernelA[add];
                                    linePixels[xPos + 1] = docState.metrics.kernelB[add];
                                    linePixels[xPos + 2] = docState.metrics.kernelC[add];
                                }else {
                                    // Grey output is the mean of the three kernel bytes.
                                    add = ((docState.metrics.kernelA[add] &255) + (docState.metrics.kernelB[add] &255) + docState.metrics.kernelC[add])&255;
                                    linePixels[xPos] = (byte) (add/3);
                                }
                            }

                            startPixel = startPixel+incrementor;
                            i=startPixel>>8;

                            previousPixel = i - docState.metrics.pixelStep;
                            nextPixel = i + docState.metrics.pixelStep;

                            xPos = xPos +bitIncrement;
                        }
            }
            }

            int charHeight = (int) (shape + midLine)*BitmapHelper.unit;

            int clipLimit=40;
            if(docState.shearX !=0.0 || docState.shearY!=0.0)
                blurRadius = blurRadius + blurRadius/BitmapHelper.unit;
            
            // clear the used area of the source bitmap
            for (int k = 10; k < charHeight + clipLimit; k++) {

                // Clearing starts at source row 10, column 10.
                charStartY = k * docState.metrics.pixelStep + 10;

                for (int x = 0; x < blurRadius + clipLimit; x++) {
                    internalBitmap[charStartY++]=0;
                }
            }
        }catch(Throwable e){}
    }//end applyBlur
}
