package Snow;
import java.io.Serializable;

public class SnowAnn implements Serializable
{
    public int ann_fred,ann_fgreen,ann_fblue;
    public int ann_bred,ann_bgreen,ann_bblue;
    public int ann_line_width,ann_line_style;
    public int ann_width,ann_height;
    public int ann_crop_xs,ann_crop_xe,ann_crop_ys,ann_crop_ye;
    public int ann_italic,ann_bold;
    public int ann_rotation_angle=0;
    public ANN_GRAPHIC_STRUCT ann_fcs;

    public boolean double_byte;

    public int graphic_num=-1;
    public int graphic_id=-1;
    
    private int read_ann(MultiSourceReader in, int page) {
      
      ANN_FILEHEADER fh;
      ANN_GRAPHIC_STRUCT gs;
      graphic_num=-1; //Reset ann current graphic number
      graphic_id=-1;
      
      if (page==0){
      }else{
         if (this.seek_ann_page(in,page)!=0) return -11;   
      }


      int i;
      byte data[];
      SANN_RECT rc;

      SANN_POINT points[] = new SANN_POINT [2000]; //Store multi points data
      //Create array of objects
      for (i=0;i<points.length;i++)
	points[i] = new SANN_POINT();


      //Read the file header

      fh = new ANN_FILEHEADER();
        
      fh.sig = new byte[4];
      in.readBytes(fh.sig, 0 , 4);
              
      fh.width = in.readInt();
      fh.height = in.readInt();
      fh.xdpi = in.readInt();
      fh.ydpi = in.readInt();
      fh.extra_size = in.readInt();

      fh.width = Endian.convert (fh.width);
      fh.height = Endian.convert (fh.height);
      fh.xdpi = Endian.convert (fh.xdpi);
      fh.ydpi = Endian.convert (fh.ydpi);
      fh.extra_size = Endian.convert (fh.extra_size);

      if (fh.sig[0]=='<' && fh.sig[1]=='?' && (fh.sig[2]=='x' || fh.sig[2]=='X') && (fh.sig[3]=='m' || fh.sig[3]=='M')) {
        return read_xml_file(in,page);
      }

      if (fh.sig[0]!='S' && fh.sig[1]!='A' && fh.sig[2]!='N' && fh.sig[3]!='N'){
        return read_acc_file(in); //Try to read the acc format
      }


       ann_fcs = null; //No object yet!
       ann_crop_xs=0;
       ann_crop_ys=0;
       ann_width=fh.width;
       ann_height=fh.height;
       ann_crop_xe=ann_width;
       ann_crop_ye=ann_height;
       ann_fred=255;
       ann_fgreen=0;
       ann_fblue=0;
       ann_bred=255;
       ann_bgreen=255;
       ann_bblue=255;
       ann_line_width=1;
       ann_line_style=0;
       ann_italic=0;
       ann_bold=1;

       SANN_set_croprect(0,0,ann_width,ann_height);

       if (fh.extra_size!=0){
	 in.seek(fh.extra_size, 1);
       }

       i=in.readBytes(fh.sig, 0 , 4);


      //Start object reading

      gs = new ANN_GRAPHIC_STRUCT();
      gs.rotation_angle=0;
      gs.rc = new SANN_RECT();

      while (fh.sig[0]=='S' && fh.sig[1]=='A' && fh.sig[2]=='N' && fh.sig[3]=='N'){

	in.seek( 4+4, 1); //Skip 8 bytes

        gs.rc.left=Endian.convert(in.readWord());
   	gs.rc.top=Endian.convert(in.readWord());
        gs.rc.right=Endian.convert(in.readWord());
        gs.rc.bottom=Endian.convert(in.readWord());

        in.seek( 4, 1); //Skip 4 bytes

	//Read graphic structure
        gs.data_size=in.readInt();
        gs.data_size=in.readInt();
        gs.rotation_angle=in.readInt();
	gs.hmem=in.readInt();
	gs.thmem=in.readInt();
        gs.imghandle=in.readInt();

        gs.data_size=Endian.convert(gs.data_size);
	gs.rotation_angle=Endian.convert(gs.rotation_angle);
        gs.hmem=Endian.convert(gs.hmem);
	gs.thmem=Endian.convert(gs.thmem);
        gs.imghandle=Endian.convert(gs.imghandle);

      this.ann_rotation_angle=gs.rotation_angle;
      byte man[] = new byte[48];

	  in.readBytes(man, 0, 48);

      //Font name is zero terminated
      String gsfontname="";
      int xj=0;
      while (xj<man.length && (char)man[xj]!=0){
       gsfontname = gsfontname+String.valueOf((char)man[xj]);
       xj++;
      }

      gs.font_name=gsfontname;

      Object data_stream = null;

      gs.italic=Endian.convert(in.readWord());
      gs.bold=Endian.convert(in.readWord());
      gs.font_height=Endian.convert(in.readWord());
      if (gs.font_height<0)
        gs.font_height=-gs.font_height;
      gs.fred=Endian.convert(in.readWord());
      gs.fgreen=Endian.convert(in.readWord());
      gs.fblue=Endian.convert(in.readWord());
      gs.bred=Endian.convert(in.readWord());
      gs.bgreen=Endian.convert(in.readWord());
      gs.bblue=Endian.convert(in.readWord());
      gs.width=Endian.convert(in.readWord());
      gs.height=Endian.convert(in.readWord());
      gs.bits_pix=Endian.convert(in.readWord());
      gs.transp=Endian.convert(in.readWord());
      gs.graphic_id=Endian.convert(in.readWord());
      gs.line_width=Endian.convert(in.readWord());
      gs.line_style=Endian.convert(in.readWord());

      if (gs.data_size<0 ||
          ((gs.graphic_id==7 ||
            gs.graphic_id==10 ||
            gs.graphic_id==11
           ) && gs.data_size/4>points.length)) {
        in.close();
        return -12;
      }

      if (gs.data_size!=0){
         data = new byte[gs.data_size];

		 in.readBytes(data, 0, gs.data_size);

         //Widen each byte to two bytes
         if ((gs.graphic_id==13 || gs.graphic_id==9 || gs.graphic_id==16) && this.double_byte)
         {
           byte data_old[] = data;
           data = new byte[gs.data_size*2];
           for (int i2=0;i2<gs.data_size;i2++)
           {
             data[i2*2]=0;
             data[i2*2+1]=data_old[i2];
           }

           gs.data_size=gs.data_size*2;
         }

         if (gs.graphic_id==7 ||
             gs.graphic_id==10 ||
             gs.graphic_id==11
            ) this.ann_data_to_points(data,0,points,gs.data_size/4);
      }else data = null;

      rc = new SANN_RECT();
      rc.right=gs.rc.right;
      rc.left=gs.rc.left;
      rc.top=gs.rc.top;
      rc.bottom=gs.rc.bottom;
      
      //Create the object
      this.SANN_set_fcolor(gs.fred,gs.fgreen,gs.fblue);
      this.SANN_set_bcolor(gs.bred,gs.bgreen,gs.bblue);
      this.SANN_set_line_width(gs.line_width);
      this.SANN_set_line_style(gs.line_style);
      this.SANN_set_font(gs.font_name,gs.italic,gs.bold,gs.font_height);
      this.SANN_add_object(gs.graphic_id,rc,data,points,gs.data_size);

      if (gs.data_size!=0) {
        gs.data_size=0;
        data = null;
      }

      //Read next header
      fh.sig[0] = (byte)0x58; //not "SANN"
      i=in.readBytes(fh.sig, 0 , 4);

      if (i!=4) {
        in.close();
      	return -12;	
      }
      
      }

      in.close();
	return 0;
    }

  }
