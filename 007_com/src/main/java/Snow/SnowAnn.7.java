package Snow;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Holds the current defaults for new annotations and a doubly linked list of annotations starting
 * at ann_fcs. Methods that find nothing to act on return -7.
 */
public class SnowAnn implements Serializable{
  //current default values applied to new annotations
  public int
  ann_fred,ann_fgreen,ann_fblue,ann_bred,ann_bgreen,ann_bblue,
  ann_line_width,ann_line_style;
  public String ann_font_name;
  public int ann_width,ann_height,ann_crop_xs,ann_crop_xe,
  ann_crop_ys,ann_crop_ye,
  ann_italic,ann_bold;
  public short ann_font_height;   
  //number of angular rotation in degree
  public int ann_rotation_angle=0;
  //list of added annotations
  public ANN_GRAPHIC_STRUCT ann_fcs;
  protected int action=0;
  int highlight=0;
  //set while annotations are being displayed
  int in_ann_display=0;
  public String rotationAngle=null;


  //add passed annotation to list
  public int SANN_add_object(int graphic_id,SANN_RECT rc,byte[] text,SANN_POINT[] freehnd,int data_size){
    int count=0;
    ANN_GRAPHIC_STRUCT fcs=this.ann_fcs;
    ANN_GRAPHIC_STRUCT ann_fcs;
    if(fcs !=null){
      //go to end of list
      while(fcs.next !=null){
        fcs=fcs.next;
        count++;
      }
      /* allocate memory for new handle*/
      fcs.next=new ANN_GRAPHIC_STRUCT();
      ann_fcs=fcs.next;
      count++;
    }
    else{
      ANN_GRAPHIC_STRUCT ann_fcs_new=new ANN_GRAPHIC_STRUCT();
      ann_fcs=ann_fcs_new;
      this.ann_fcs=ann_fcs_new;
    }
    /* initialize new annotation structure */
    ann_fcs.font_name=null;
    ann_fcs.next=null;
    //previous object is the old last one of the list (null for an empty list)
    ann_fcs.prev=fcs;
    ann_fcs.rc=new SANN_RECT();
    ann_fcs.rc.right=rc.right;
    ann_fcs.rc.left=rc.left;
    ann_fcs.rc.top=rc.top;
    ann_fcs.rc.bottom=rc.bottom;
    ann_fcs.graphic_id=graphic_id;
    /* copy annotation values set by user */
    ann_fcs.fred=ann_fred;
    ann_fcs.fgreen=ann_fgreen;
    ann_fcs.fblue=ann_fblue;
    ann_fcs.bred=ann_bred;
    ann_fcs.bgreen=ann_bgreen;
    ann_fcs.bblue=ann_bblue;
    ann_fcs.line_width=ann_line_width;
    ann_fcs.line_style=ann_line_style;
    ann_fcs.data_size=0;
    ann_fcs.italic=ann_italic;
    ann_fcs.bold=ann_bold;
    ann_fcs.font_height=ann_font_height;
    ann_fcs.thmem=0;
    // A pending rotationAngle string takes priority over ann_rotation_angle, and both are one-shot
    // values reset after use. A non-numeric string throws NumberFormatException before the new
    // entry gets its type-specific data.
    if(rotationAngle !=null){
      ann_fcs.rotation_angle=Integer.parseInt(rotationAngle);
      rotationAngle=null;
    }
    else{
      ann_fcs.rotation_angle=ann_rotation_angle;
      ann_rotation_angle=0;
    }
    //reverse the bounding box coordinates of some annotation
    if(graphic_id==3 ||
        graphic_id==2 ||
        graphic_id==1 ||
        graphic_id==6 ||
        graphic_id==5 ||
        graphic_id==8 ||
        graphic_id==17 ||
        graphic_id==14 ){
      if(ann_fcs.rc.right<ann_fcs.rc.left){
        ann_fcs.rc.right=rc.left;
        ann_fcs.rc.left=rc.right;
      }
      if(ann_fcs.rc.top>ann_fcs.rc.bottom){
        ann_fcs.rc.top=rc.bottom;
        ann_fcs.rc.bottom=rc.top;
      }
    }
    if(graphic_id==9 ||
        graphic_id==13 ||
        graphic_id==15 ||
        graphic_id==16){
      //set up rectangle parameters
      if(ann_fcs.rc.right<ann_fcs.rc.left){
        ann_fcs.rc.right=rc.left;
        ann_fcs.rc.left=rc.right;
      }
      if(ann_fcs.rc.top>ann_fcs.rc.bottom){
        ann_fcs.rc.top=rc.bottom;
        ann_fcs.rc.bottom=rc.top;
      }
      ann_fcs.edit_hwnd=null;
      ann_fcs.data_size=data_size;
      ann_fcs.font_name=ann_font_name;
      if(text !=null){
        // The array has one spare byte so the text can be zero terminated. text must contain at
        // least data_size bytes, or arraycopy throws.
        ann_fcs.text=new byte[data_size+1];
        //copy the data
        System.arraycopy(text, 0, ann_fcs.text, 0, data_size); 
        //zero terminate
        ann_fcs.text[ann_fcs.data_size]=0;
      }
      else{
        //no text - zero all data
        ann_fcs.text=null;
        ann_fcs.data_size=0;
      }
    }
    else if(graphic_id==7 ||
        graphic_id==10 ||
        graphic_id==11){
      ann_fcs.data_size=data_size;
      // data_size/4 is the point count, so data_size 40 copies 10 points into an array of 110.
      // freehnd must hold at least that many points. If data_size is below 4, freehnd[0] stays
      // null and the bounds loop below fails.
      ann_fcs.freehnd=new SANN_POINT[(data_size/4)+100];
      //copy the data
      for(int i=0;i<(data_size/4);i++){
        ann_fcs.freehnd[i]=new SANN_POINT();
        ann_fcs.freehnd[i].x=freehnd[i].x;
        ann_fcs.freehnd[i].y=freehnd[i].y;
      }
      //calculate bounding rectangle
      ann_fcs.rc.left=ann_fcs.freehnd[0].x;
      ann_fcs.rc.right=ann_fcs.freehnd[0].x;
      ann_fcs.rc.top=ann_fcs.freehnd[0].y;
      ann_fcs.rc.bottom=ann_fcs.freehnd[0].y;
      for(int i=0;i<(data_size/4);i++){
        if(ann_fcs.freehnd[i].x<ann_fcs.rc.left)
          ann_fcs.rc.left=ann_fcs.freehnd[i].x;
        if(ann_fcs.freehnd[i].x>ann_fcs.rc.right)
          ann_fcs.rc.right=ann_fcs.freehnd[i].x;
        if(ann_fcs.freehnd[i].y<ann_fcs.rc.top)
          ann_fcs.rc.top=ann_fcs.freehnd[i].y;
        if(ann_fcs.freehnd[i].y>ann_fcs.rc.bottom)
          ann_fcs.rc.bottom=ann_fcs.freehnd[i].y;
      }
    }
    else if(graphic_id==8 ||
        graphic_id==14 ||
        graphic_id==17){
      if(text !=null){
        ann_fcs.data_size=data_size;
        // No terminator is written here, but the spare last byte is already zero because Java
        // zero-fills new arrays.
        ann_fcs.text=new byte[data_size+1];
        System.arraycopy(text, 0, ann_fcs.text, 0, data_size);
      }
    }
    return count;
  }
  /** delete object from list - handle given is index*/
  public int SANN_delete_object(int handle){
    int k;
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    /* check there are annotations to remove */
    if(ann_fcs==null)
      return -7;
    /* get reference for pointer to object to remove */
    for(k=0;ann_fcs !=null && k!=handle;k++){
      ann_fcs=ann_fcs.next;
      if(ann_fcs==null)
        return -7;
    }
    /* remove from list */
    if((ann_fcs.next !=null)&&(ann_fcs.prev==null)){
      //pointer to next object is current list handle
      ANN_GRAPHIC_STRUCT next=ann_fcs.next;
      this.ann_fcs=next;
      next.prev=null;
    }
    else if((ann_fcs.next==null)&&(ann_fcs.prev==null)){
      //list has only one object
      this.ann_fcs=null;
    }
    else if((ann_fcs.next==null)&&(ann_fcs.prev !=null)){
      //pointer to next object is null
      ann_fcs.prev.next=null;
    }
    else if((ann_fcs.next !=null)&&(ann_fcs.prev !=null)){
      //object was in middle of list
      ann_fcs.prev.next=ann_fcs.next;
      ann_fcs.next.prev=ann_fcs.prev;
    }
    /* strings of applicable annotations are released together with the removed object */
    if(ann_fcs.graphic_id==9 ||
        ann_fcs.graphic_id==13 ||
        ann_fcs.graphic_id==15){
    }
    else if(ann_fcs.graphic_id==16){
    }
    return 0;
  }//SANN_delete_object


  /** destroy all objects in list*/
  public int SANN_delete_all_objects(){
    int k=0;
    /* deactivate all objects */
    SANN_deactivate_all_objects();
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    /* check there are annotations to remove */
    if(ann_fcs==null)
      return -7;
    //always remove the first object of the list
    while(ann_fcs !=null){
      ANN_GRAPHIC_STRUCT next=ann_fcs.next;
      SANN_delete_object(k);
      ann_fcs=next;
    }
    this.ann_fcs=null;
    return 0;
  }//end of SANN_delete_all_objects


  /** get handle of object at position (x,y)*/
  public int SANN_get_object_num(Container hparent,int x,int y){
    SANN_RECT rc=new SANN_RECT();
    SANN_RECT tmp_rc=new SANN_RECT();
    SANN_POINT point=new SANN_POINT();
    //mapped points
    int mapped_x,mapped_y;
    //number of annotation to return
    int num=0;
    boolean found_flag=false;
    point.x=x;
    point.y=y;
    SANN_map_wnd_to_image(hparent,point);
    //get cursor position in bitmap coordinates
    mapped_x=point.x&0xFFFF;
    mapped_y=point.y&0xFFFF;
    int index=0;     
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    //check there are annotations to return
    if(ann_fcs==null)
      return -7;
    do{
      if(ann_fcs.rc.right<ann_fcs.rc.left){
        rc.right=ann_fcs.rc.left;
        rc.left=ann_fcs.rc.right;
      }
      else{
        rc.right=ann_fcs.rc.right;
        rc.left=ann_fcs.rc.left;
      }
      if(ann_fcs.rc.bottom<ann_fcs.rc.top){
        rc.top=ann_fcs.rc.bottom;
        rc.bottom=ann_fcs.rc.top;
      }
      else{
        rc.top=ann_fcs.rc.top;
        rc.bottom=ann_fcs.rc.bottom;
      }
      //add grab size
      rc.left-=4;
      rc.top-=4;
      rc.right+=4;
      rc.bottom+=4;
      /* check if within bounding rectangle of this object*/
      if ((mapped_x >= rc.left)&&(mapped_x < rc.right))
        if ((mapped_y > rc.top)&&(mapped_y < rc.bottom)){
          //object found
          if(!found_flag){
            found_flag=true;
            //new smallest bounding box found so far
            num=index;
            //initialise minimum bounding rectangle
            tmp_rc.right=rc.right;
            tmp_rc.left=rc.left;
            tmp_rc.top=rc.top;
            tmp_rc.bottom=rc.bottom;
          }
          else{
            // When boxes overlap, the smallest padded area wins. On equal areas the earlier object
            // is kept.
            if(((rc.right-rc.left)*(rc.bottom-rc.top))<((tmp_rc.right-tmp_rc.left)*(tmp_rc.bottom-tmp_rc.top))){
              tmp_rc.right=rc.right;
              tmp_rc.left=rc.left;
              tmp_rc.top=rc.top;
              tmp_rc.bottom=rc.bottom;
              //new minimum bounding rectangle                    
              num=index;
            }
          }
        }
      ann_fcs=ann_fcs.next;
      //increment object counter
      index++;
    }
    while(ann_fcs !=null);
    if(!found_flag)
      return -7;
    else
      return num;
  }//end of SANN_get_object_num

  /** Recalculate the position of each existing annotation, as the 
   *   size of the image has been modified.
   *   */ 
  public int SANN_recalc_size(int xe,int ye){
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    double ann_x_conv,ann_y_conv;
    // Sizes that are unchanged skip all scaling, so repeated calls do not compound the factors.
    if(xe==ann_width && ye==ann_height)
      return 0;
    /* set crop region to the new image size */
    ann_crop_xs=0;
    ann_crop_ys=0;
    ann_crop_xe=xe;
    ann_crop_ye=ye;
    //set conversion factors 
    if (ye>xe){
      ann_x_conv=(double)xe/ann_width;
      ann_y_conv=(double)ye/ann_height;
    }
    else{
      ann_x_conv=(double)xe/ann_height;
      ann_y_conv=(double)ye/ann_width;
    } //end vert_orient if_else
    //calculate new locations of doodles etc.
    //if there are annotations
    if(ann_fcs !=null){
      do{
        //apply scaling factor to bounding rectangle
        ann_fcs.rc.right*=ann_x_conv;
        ann_fcs.rc.left*=ann_x_conv;
        ann_fcs.rc.top*=ann_y_conv;
        ann_fcs.rc.bottom*=ann_y_conv;
        //adjust size parameters
        ann_fcs.line_width*=ann_x_conv;
        ann_fcs.font_height*=ann_x_conv;
        //handle line-drawn annotations
        if(ann_fcs.graphic_id==7 ||
            ann_fcs.graphic_id==10||
            ann_fcs.graphic_id==11){
          //change the nodes of the freehand drawn annotation
          for(int i=0;i<(ann_fcs.data_size/4);i++){
            ann_fcs.freehnd[i].x*=ann_x_conv;
            ann_fcs.freehnd[i].y*=ann_y_conv;
          }
        }//end annotation line branch
        //point to next list object
        ann_fcs=ann_fcs.next;
      } //while there are more annotations in list
      while (ann_fcs !=null);
    }//end if there exist more annotations in list
    //store new image size
    ann_width=xe;
    ann_height=ye;
    return 0;
  }

  /** Renders annotation onscreen. Current region of image specified and all annotations 
   * found in it are displayed. 
   */
  public int SANN_display_annotations(Graphics hdc,Container hwnd,int xo,int yo,int width,int height){
    //first annotation of the list
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    //check for recursive call 
    if(in_ann_display==1)
      return 0;
    //set flag to stop recursive call
    in_ann_display=1;
    //begin display from start of list
    if(ann_fcs !=null){
      do{
        //draw annotation
        draw_object(hdc,ann_fcs,xo,yo,width,height,hwnd);
        ann_fcs=ann_fcs.next;
      }while(ann_fcs !=null);
    }//end while additional annotations exist

    //if moving or resizing annotation
    if((action==9001)||(action==9005)){
      highlight=1;
      Rectangle rclip=hdc.getClipRect();      
      if(rclip !=null)
        if((rclip.width==width)||(rclip.height==height)){     
          if(action==9001){     
            //dashed highlight rectangle for moved annotation
            ui_wm_startmove(hwnd);
          }
          else if(action==9005){
            //highlight rectangle for resized annotation
            ui_wm_startresize(hwnd);
          }
        }
    }
    //end if move or resize
    // clear recursive flag
    in_ann_display=0;
    return 0;
  }//SANN_display_annotations

    /** Constructs byte stream containing annotation scripting. Required and current 
     *  zoom settings convert screen size into inches where required. 
     *
     */
  public byte[] SANN_output_pdf(double width_inches,double height_inches,double moveto_x,
      double moveto_y, int rotation_angle,int[] error_int){
    //pointer to PDF byte stream
    byte[] pdf_text=null;    
    int text_size=100000;
    //bytes placed in stream so far 
    int text_pos=0;
    String temp_text=null;  
    //bytes reserved for the next annotation
    int hyperlink_total=0;
    //scaled annotation x (horizontal) resolution
    double sx_resolution;
    //scaled annotation y (vertical) resolution
    double sy_resolution;
    //initialise object pointer
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    error_int[0]=0;
    //allocate memory to pdf data
    pdf_text=new byte[text_size];
    ANN_GRAPHIC_STRUCT start_ann_fcs=this.ann_fcs;
    // set scaling factors 
    sx_resolution=width_inches/ann_width;
    sy_resolution=height_inches/ann_height;
    // add width and height
    width_inches=ann_width*sx_resolution;
    height_inches=ann_height*sy_resolution;
    //save state
    pdf_text[text_pos++]=(byte)'q';
    pdf_text[text_pos++]=0x0D;
    pdf_text[text_pos++]=0x0A;
    // The cm operator takes the matrix a b c d e f. With a negative d and a shift by the height,
    // image y=0 lands at the top of the placed area, so image coordinates can be written
    // unflipped.
    if(rotation_angle==0){
      //scale image to fit page
      //start display at x=0 i.e. right justified
      temp_text=new String(""+sx_resolution+" "+0+" "+0+" "
          +(-sy_resolution)+" "+moveto_x+" "+
          (height_inches+moveto_y)+" cm");
      // The deprecated getBytes form keeps only the low 8 bits of each char, which is enough for
      // this ASCII text.
      temp_text.getBytes(0,temp_text.length(),pdf_text,text_pos); 
      text_pos=text_pos+temp_text.length();
      // move 0 at lower left corner upwards by scaled height, then subtract scaled y resolution to alter 
      //image top to 0
      pdf_text[text_pos++]=0x0D;
      pdf_text[text_pos++]=0x0A;  
    }
    else if(rotation_angle==180){
      //scale image to fit page
      //start display at x=0 i.e. right justified
      temp_text=new String(""+sx_resolution+" "+0+" "+0+" "
          +sy_resolution+" "+moveto_x+" "+
          moveto_y+" cm");
    }
    else if(rotation_angle==270){
      temp_text=new String("0 "+(-sx_resolution)+" "+(-sy_resolution)+" "+0+" "+
          (height_inches+moveto_x)+" "+(width_inches+
              moveto_y)+ " cm");
      temp_text.getBytes(0,temp_text.length(),pdf_text,text_pos); 
      text_pos=text_pos+temp_text.length();
      // move 0 at lower left corner upwards by scaled height, then subtract scaled y resolution to alter 
      //image top to 0
      pdf_text[text_pos++]=0x0D;
      pdf_text[text_pos++]=0x0A;  
    }
    else if(rotation_angle==90){
      //scale image to fit page
      //start display at x=0 i.e. right justified
      temp_text=new String("0 "+(sx_resolution)+" "+(sy_resolution)+" "+0+" "+
          moveto_x+" "+
          moveto_y+ " cm");
      temp_text.getBytes(0,temp_text.length(),pdf_text,text_pos); 
      text_pos=text_pos+temp_text.length();
      // move 0 at lower left corner upwards by scaled height, then subtract scaled y resolution to alter 
      //image top to 0
      pdf_text[text_pos++]=0x0D;
      pdf_text[text_pos++]=0x0A;   
    }
    if(ann_fcs !=null){
      do{
        //estimate the space needed for this annotation
        hyperlink_total=10000; 
        if(ann_fcs.data_size>0)
          hyperlink_total=ann_fcs.data_size*10;
        //add necessary memory to array
        if((text_pos+hyperlink_total)>text_size){
          text_size+=hyperlink_total;
          byte[] temp_data=null;
          //increase memory allocation
          temp_data=new byte[text_size];
          //copy the old data into new array
          System.arraycopy(pdf_text,0,temp_data,0,text_pos);
          // replace old pointer by new array pointer
          pdf_text=temp_data;
          temp_data=null;
        } //end if realloc required
        //insert annotation data into PDF byte stream 
        text_pos=draw_object_pdf(ann_fcs,pdf_text,text_pos); 
        // set object reference to next in list
        ann_fcs=ann_fcs.next;
        // reassign text size
        text_size=pdf_text.length;
      } // while there are annotations to process;
      while (ann_fcs !=null);
    } //end if are annotations to draw  
    //restore state
    pdf_text[text_pos++]=(byte)'Q';
    pdf_text[text_pos++]=0x0D;
    pdf_text[text_pos++]=0x0A;
    // reallocate text
    byte[] temp_fcs=new byte[text_pos];
    System.arraycopy(pdf_text,0,temp_fcs,0,text_pos);
    pdf_text=temp_fcs;
    temp_fcs=null;
    return pdf_text;
  }

}
