package Snow;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

final class BitmapHelper
{
    static int scratch = 100, XOBJECT_TYPE = 62;
    static final int NO_IMAGE = 0;

    static final int prepareImage(PdfDocumentState doc, PDF_IMAGE_INFO info)
    {

        if(doc.imageCache != null)
            return NO_IMAGE;

        if (info.xobject != 0)
            return decodeXObject(doc,info);

        int
            result = NO_IMAGE,
            width = info.width,
            height = info.height;
        Snowbnd lowLib = doc.lowLib;

        //  prepare the image data.
        do
        {
            if(info.compression == 1 ||
                    info.compression == 0 ||
                    info.compression == 256 ||
                    info.compression == 512)
            {
                // add support for CMYK images
                if ( info.components == 4 && info.compression == 1)
                {
                    int i = 0;
                    int last = info.stream_data.length - 1;

                    // detect Adobe code, stop at the start of scan
                    while (i < last && (info.stream_data[i] != (byte) 0xFF || info.stream_data[i + 1] != (byte) 0xEE))
                    {
                        i++;
                        if (i < last && info.stream_data[i] == (byte) 0xFF && info.stream_data[i + 1] == (byte) 0xDA)
                            break;
                    }

                    // patch the Adobe color transform flag
                    if (i < last && i + 15 < info.stream_data.length &&
                            info.stream_data[i] == (byte) 0xFF && info.stream_data[i + 1] == (byte) 0xEE)
                    {
                        if (info.stream_data[i + 15] == 2)
                        {
                            info.stream_data[i + 15] = 6;
                        }
                        else
                        {
                            info.stream_data[i + 15] = 5;
                        }
                    }
                }

                if(info.compression == 1)
                {
                    int i = 0;

                    if (info.stream_data[i] != (byte) 255 &&
                            info.stream_data[i + 1] != (byte) 216)
                    {
                        // Find the start marker in the byte stream,
                        // return 0 if none found
                        while (info.stream_data[i] != (byte) 0xFF && info.stream_data[i + 1] != (byte) 0xD8)
                        {
                            i++;
                            if (i + 1 >= info.stream_data.length)
                                return (NO_IMAGE);			// bad jpeg data in file
                        }

                        ByteArrayInputStream jpegsubimage_data;

                        jpegsubimage_data = new ByteArrayInputStream(info.stream_data, i, info.stream_data.length);

                        DataInputStream is3;

                        is3 = new DataInputStream(jpegsubimage_data);

                        result = lowLib.IMG_decompress_bitmap(is3, 0);
                    }
                    else
                    {
                        ByteArrayInputStream jpegimage_data;

                        jpegimage_data = new ByteArrayInputStream(info.stream_data);

                        DataInputStream is4;

                        is4 = new DataInputStream(jpegimage_data);

                        result = lowLib.IMG_decompress_bitmap(is4, 0);
                    }
                }

                if (info.compression != 1 )
                {

                    ByteArrayInputStream imagedata;

                    imagedata = new ByteArrayInputStream(info.stream_data);

                    DataInputStream is2;

                    is2 = new DataInputStream(imagedata);


                    result = lowLib.IMG_decompress_bitmap(is2, 0);
                }
            }
            else if (info.compression == 2)
            {
                result = decodeStream(info,lowLib);
            }

            // -1 is a failed decode: retry at half size
            if (result == -1)
            {
                width = width / 2;
                height = height / 2;
                lowLib.IMGLOW_set_decompsize(width, height);
            }

		  }while (result == -1);

        if (width != info.width)
            lowLib.IMGLOW_set_decompsize(0, 0);

        if (result < 0)
            return NO_IMAGE;

        int xx1;
        int yy1;
        int x_scaling;
        int y_scaling;
        int orientation = 0;
        //'default is Portrait for general images

        if (doc.matrixB == (float) 0.0 && doc.matrixC == (float) 0.0)
        {
            if (doc.matrixD < (float) 0.0)
                orientation = 180;
            else
                orientation = 0;
        }
        else
        {
            //'rotated rectangle
            int A = (int) ((doc.matrixA + doc.matrixD) / 2) ;
            int B = (int) ((doc.matrixB + doc.matrixC) / 2);

            if (A < 0)
                A = A * -1;

            if (B < 0)
                B = B * -1;

            if (A > B)
                orientation = 0;
            else if (doc.matrixB < (float) 0.0)
                orientation = 90;
            else
                orientation = -90;

        }

        if (orientation == 0 || orientation == 180) // 0 or 180 degrees
        {
            // get the image scaling
            double rf_x_scaling = ((double) doc.matrixA * (double) doc.matrixE) + ((double) doc.matrixC * (double) doc.matrixF);
            double rf_y_scaling = ((double) doc.matrixD * (double) doc.matrixF) + ((double) doc.matrixB * (double) doc.matrixE);

            x_scaling = (int) (rf_x_scaling + (double) 0.5); // rounding
            y_scaling = (int) (rf_y_scaling + (double) 0.5); // rounding

            // get the origin x and y
            double x_origin = (double) doc.originX;
            double y_origin = (double) doc.originY;

            rf_x_scaling = (double) x_origin - (double) doc.bboxX;
            rf_y_scaling = (double) y_origin - (double) doc.bboxY;

            xx1 = (int) (((double)doc.matrixE * rf_x_scaling) + 0.5);
            yy1 = (int) (((double)doc.matrixF * rf_y_scaling) + 0.5);

            yy1 = ((int)doc.pageHeight - (int)yy1)-1;
        }
        else //' rotated 90 or -90
        {
            // get the image scaling

            double rf_x_scaling = ((double) doc.matrixA * (double) doc.matrixE) + ((double) doc.matrixC * (double) doc.matrixF);
            double rf_y_scaling = ((double) doc.matrixD * (double) doc.matrixF) + ((double) doc.matrixB * (double) doc.matrixE);

            x_scaling = (int) (rf_x_scaling + (double) 0.5);           // original rounding
            y_scaling = (int) (rf_y_scaling + (double) 0.5);           // original rounding

            // get the origin x and y
            double x_origin = (double) doc.originX;
            double y_origin = (double) doc.originY;

            rf_x_scaling = (double) x_origin - (double) doc.bboxX;
            rf_y_scaling = (double) y_origin - (double) doc.bboxY;

            xx1 = (int) (((double)doc.matrixE * rf_x_scaling) + 0.5);
            yy1 = (int) (((double)doc.matrixF * rf_y_scaling) + 0.5);

            yy1 = ((int)doc.pageHeight - (int)yy1)-1;
            if(doc.matrixB > 0.0 && doc.matrixC > 0.0)
            {
                x_scaling = -x_scaling;
                xx1 -= x_scaling;
            }
            else
            {
                if(x_scaling<0)
                {
                    x_scaling = -x_scaling;  // on the return side

                    xx1 -= x_scaling;
                }
            }

            if(y_scaling<0)
            {
                y_scaling = -y_scaling; // on the return side
                yy1 += y_scaling;
            }

            if (orientation != 0)
            {
                if(info.height > 1)
                    lowLib.IMG_rotate_bitmap(orientation * 100);
            }
            info.angle = orientation;
        }

        // position & scale the bitmap

        if(y_scaling > 0)
            yy1 -= ((int)y_scaling+1);

        if(x_scaling < 0)
            xx1 += (int)x_scaling;

        xx1 += doc.offsetX;
        yy1 += doc.offsetY;

        // dither to mono, only without a soft mask
        if(doc.rotation==1 && info.compression == 1 && info.pSMask == null)
        {
            lowLib.IMG_resize_bitmap(x_scaling, y_scaling);
            lowLib.IMGLOW_set_brightness(-40);
            lowLib.IMG_diffusion_mono();

            info.bits_per_pixel = 1;
        }

        if(info.inverted == 1 &&
                (info.compression == 1 || info.compression == 2 ||
                        info.compression == 256))
            lowLib.IMG_invert_bitmap();

        if(info.mask == 1)  // render as stencil mask
        {
            int maskResult = buildStencilMask(xx1,
                    yy1,
                    x_scaling,
                    y_scaling,
                    doc,
                    lowLib,
                    info);
            return maskResult;
        }
        else if(info.pSMask != null)
        {
            if (info.pSMask.bits_per_component == 1)
                return buildSoftMask(xx1,
                        yy1,
                        x_scaling,
                        y_scaling,
                        doc,
                        lowLib,
                        info);
            else
                return buildImage(xx1,
                        yy1,
                        x_scaling,
                        y_scaling,
                        doc,
                        lowLib,
                        info);
        }
        else // regular images
        {
            if (info.bits_per_pixel == 1 && doc.rotation ==1 )  // switch off aliasing for bitonal images
            {
                lowLib.alias = 0;
            }
            placeImage(lowLib, doc.pageRef,xx1,yy1,x_scaling,y_scaling);
            lowLib.alias = 2;
        }

        return NO_IMAGE;
    }

}
