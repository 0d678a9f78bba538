package Snow;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Serializable;

public class SnowAnn implements Serializable
{
	//**************************************************************

	// writes the PDF drawing operators of one annotation into buff, returns the new write index
	int draw_object_pdf( ANN_GRAPHIC_STRUCT graph_struct, byte[] buff, int index ) 
	{
		
		String		temp_str;
		SANN_POINT	last_point =	new SANN_POINT();
		SANN_POINT	new_point =	new SANN_POINT();
		SANN_RECT	local_rc = new SANN_RECT();
		SANN_RECT	local_bnd_rc = new SANN_RECT();
		SANN_POINT[] polygon_points = new SANN_POINT[6];
		
		int i =0;
		for(i =0; i < 6; i++)
			polygon_points[i] = new SANN_POINT();
			
		
		local_rc.right	= graph_struct.rc.right;
		local_rc.left	= graph_struct.rc.left;
		local_rc.top	= graph_struct.rc.top;
		local_rc.bottom	= graph_struct.rc.bottom;
		int	line_width = graph_struct.line_width;
		if( line_width <= 0 )
			line_width = 1;

		buff[index++] = 'q';	buff[index++] = 0x0d;	buff[index++] = 0x0a;

		//** 1.line width
		temp_str = new String ("" + line_width + " w");
		temp_str.getBytes(0,temp_str.length(),buff,index);
		index += temp_str.length();
		buff[index++] = 0x0d;	buff[index++] = 0x0a;

		switch( graph_struct.graphic_id )
		{
			// *-----------------------*
			// |		filled			|
			// |		rectancle		|
			// *-----------------------*
			case 1:
			case 2:

				index = ann_set_pdf_color (graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1);

				// start drawing rect
				temp_str = new String (""+local_rc.left+" "+local_rc.top+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String (""+local_rc.left+" "+local_rc.top+" "+(local_rc.right-local_rc.left)+" "+(local_rc.bottom-local_rc.top)+" re");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// fill rect
				temp_str = new String ("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			break;
			// *-----------------------*
			// |		framed			|
			// |		rectancle		|
			// *-----------------------*
			case 3:

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0 );
				// start drawing rect
				temp_str = new String (""+local_rc.left+" "+local_rc.top+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String (""+local_rc.left+" "+local_rc.top+" "+
										(local_rc.right-local_rc.left)+" "+
										(local_rc.bottom-local_rc.top)+" re");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String ("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			break;
			// *-----------------------*
			// |						|
			// |		 line			|
			// *-----------------------*
			case 4:

				index = ann_set_pdf_color (graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0);

				// start drawing line
				temp_str = new String (""+local_rc.left+" "+local_rc.top+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String (""+local_rc.right+" "+local_rc.bottom+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String ("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			break;

			// filled freehand path
			case 11:

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1 );

				new_point.x = graph_struct.freehnd[0].x;
				new_point.y = graph_struct.freehnd[0].y;

				// start drawing path
				temp_str = new String (""+new_point.x+" "+new_point.y+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				for( i = 1; i < Math.min( graph_struct.data_size/4, graph_struct.freehnd.length ); i++ )
				{
					last_point.x = graph_struct.freehnd[i].x;
					last_point.y = graph_struct.freehnd[i].y;
					temp_str = new String (""+last_point.x+" "+last_point.y+" l");
					temp_str.getBytes(0,temp_str.length(),buff,index);
					index += temp_str.length();
					buff[index++] = 0x0d;	buff[index++] = 0x0a;
					new_point.x = last_point.x;
					new_point.y = last_point.y;
				}

				temp_str = new String ("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			break;

			//pencil
			case 7:
			case 10:

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0 );

				new_point.x = graph_struct.freehnd[0].x;
				new_point.y = graph_struct.freehnd[0].y;

				// start drawing line
				temp_str = new String (""+new_point.x+" "+new_point.y+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				for( i = 1; i < Math.min( graph_struct.data_size/4, graph_struct.freehnd.length ); i++ )
				{
					last_point.x = graph_struct.freehnd[i].x;
					last_point.y = graph_struct.freehnd[i].y;
					temp_str = new String (""+last_point.x+" "+last_point.y+" l");
					temp_str.getBytes(0,temp_str.length(),buff,index);
					index += temp_str.length();
					buff[index++] = 0x0d;	buff[index++] = 0x0a;
					new_point.x = last_point.x;
					new_point.y = last_point.y;
				}

				temp_str = new String ("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			break;


			// compressed image stored in the annotation text
			case 8: 

				Snowbnd bitmap1 = new Snowbnd();
				ByteArrayInputStream  bis = new ByteArrayInputStream( graph_struct.text );
				DataInputStream dis = new DataInputStream( bis);
				bitmap1.IMG_decompress_bitmap( dis, 0 );

				if( graph_struct.rotation_angle != 0 )
					bitmap1.IMG_rotate_bitmap( graph_struct.rotation_angle );

				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 0, bitmap1 );
				bitmap1.finalize();
				bitmap1 = null;

			break;

			// compressed image stored in the annotation text, drawn in black
			case 14: 

				bitmap1 = new Snowbnd();
				bis = new ByteArrayInputStream( graph_struct.text );
				dis = new DataInputStream( bis);
				bitmap1.IMG_decompress_bitmap( dis, 0 );

				if( graph_struct.rotation_angle != 0 )
					bitmap1.IMG_rotate_bitmap( graph_struct.rotation_angle );

				index = ann_set_pdf_color( 0, 0, 0, buff, index, 1 );
				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 1, bitmap1 );
				bitmap1.finalize();
				bitmap1 = null;

			break;

			//custom placed stamp
			case 17: 

				Snowbnd bitmap = null;

				BitmapGraphicsBinder bndr = new BitmapGraphicsBinder();

				// rendered at three times the annotation size
				int	width	= 3 * (local_rc.right - local_rc.left);
				int	height	= 3 * (local_rc.bottom - local_rc.top);

				bitmap = new Snowbnd( width, height, 24 );

				Graphics g = bndr.createGraphics( bitmap, width, height);
				g.setColor( new Color(255,255,255) );
				g.fillRect( 0, 0, width, height);

				graph_struct.fblue = 0;
				graph_struct.fgreen = 0;
				graph_struct.fred = 255;
				
				CustomStampRenderer.drawStamp( (Graphics2D) g, graph_struct.text, 0, 0, width, height, graph_struct.rotation_angle );

				bndr.release( bitmap );

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1 );
				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 1, bitmap );

				bitmap.finalize();
				bitmap = null;
				bndr = null;

			break;

			//text
			case 13:

				bndr = new BitmapGraphicsBinder();

				// have to create image
				bitmap = new Snowbnd( local_rc.right-local_rc.left, local_rc.bottom-local_rc.top, 1 );

				g = bndr.createGraphics(bitmap, local_rc.right-local_rc.left, local_rc.bottom-local_rc.top );
				g.setColor( new Color(255,255,255) );
				g.fillRect(0, 0, local_rc.right-local_rc.left, local_rc.bottom-local_rc.top);

				local_bnd_rc.left = 0;
				local_bnd_rc.top = 0;
				local_bnd_rc.right = local_rc.right - local_rc.left;
				local_bnd_rc.bottom = local_rc.bottom - local_rc.top;

				sann_draw_text( g, local_bnd_rc, graph_struct, 0, 0, 0 );

				bndr.release( bitmap );

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1 );
				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 1, bitmap );

				bitmap.finalize();
				bitmap = null;
				bndr = null;

			break;

			//text in a cloud border
			case 16:

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0 );

				// cloud size follows the diagonal of the rectangle
				index = draw_cloud( null, local_rc,
						(int)Math.sqrt( (local_rc.right-local_rc.left)*(local_rc.right-local_rc.left)
								+ (local_rc.bottom-local_rc.top)*(local_rc.bottom-local_rc.top) ) / 20,
						5, line_width, buff, index );

				bndr = new BitmapGraphicsBinder();

				// have to create image
				bitmap = new Snowbnd( local_rc.right-local_rc.left, local_rc.bottom-local_rc.top, 1 );

				g = bndr.createGraphics(bitmap, local_rc.right-local_rc.left, local_rc.bottom-local_rc.top );
				g.setColor( new Color(255,255,255) );

				local_bnd_rc.left = 0;
				local_bnd_rc.top = 0;
				local_bnd_rc.right = local_rc.right - local_rc.left;
				local_bnd_rc.bottom = local_rc.bottom - local_rc.top;

				g.fillRect(0, 0, local_rc.right-local_rc.left, local_rc.bottom-local_rc.top);

				sann_draw_text( g, local_bnd_rc, graph_struct, 0, 0, 0 );

				bndr.release( bitmap );

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1 );
				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 1, bitmap );

				bitmap.finalize();
				bitmap = null;
				bndr = null;

			break;

			//text stamp
			case 15:
			{
				short temp = 0;
				if( local_rc.right < local_rc.left )
				{
					temp = 1;
					int temp2 = local_rc.right;
					local_rc.right = local_rc.left;
					local_rc.left = temp2;
				}
				if( local_rc.top > local_rc.bottom )
				{
					temp |= 2;
					int temp3 = local_rc.top;
					local_rc.top = local_rc.bottom;
					local_rc.bottom = temp3;
				}

				if( temp == 0 )
				{
					polygon_points[0].x =  local_rc.left + (((local_rc.right-local_rc.left)*3)/4);
					polygon_points[0].y = (local_rc.top + (local_rc.bottom-local_rc.top)/2);
					polygon_points[1].x = local_rc.right;
					polygon_points[1].y = local_rc.bottom;
					polygon_points[2].x = local_rc.left + (local_rc.right-local_rc.left)/2;
					polygon_points[2].y = local_rc.top + (((local_rc.bottom-local_rc.top)*3)/4);
					polygon_points[3].x = local_rc.left + (((local_rc.right-local_rc.left)*3)/4);
					polygon_points[3].y = local_rc.top + (local_rc.bottom-local_rc.top)/2;
				}
				else if(  temp == 1 )
				{
					polygon_points[0].x =  local_rc.left + (local_rc.right-local_rc.left)/4;
					polygon_points[0].y = (local_rc.top + (local_rc.bottom-local_rc.top)/2);
					polygon_points[1].x =  local_rc.left;
					polygon_points[1].y =  local_rc.bottom;
					polygon_points[2].x =  local_rc.left + (local_rc.right-local_rc.left)/2;
					polygon_points[2].y =  local_rc.top + (((local_rc.bottom-local_rc.top)*3)/4);
					polygon_points[3].x =  local_rc.left + (local_rc.right-local_rc.left)/4;
					polygon_points[3].y =  local_rc.top + (local_rc.bottom-local_rc.top)/2;
				}
				else if(  temp == 3 )
				{
					polygon_points[0].x =  local_rc.left + (local_rc.right-local_rc.left)/4;
					polygon_points[0].y = (local_rc.top + (local_rc.bottom-local_rc.top)/2);
					polygon_points[1].x =  local_rc.left;
					polygon_points[1].y =  local_rc.top;
					polygon_points[2].x =  local_rc.left + (local_rc.right-local_rc.left)/2;
					polygon_points[2].y =  local_rc.top + (local_rc.bottom-local_rc.top)/4;
					polygon_points[3].x =  local_rc.left + (local_rc.right-local_rc.left)/4;
					polygon_points[3].y =  local_rc.top + (local_rc.bottom-local_rc.top)/2;
				}
				else if(  temp == 2 )
				{
					polygon_points[0].x =  local_rc.left + (((local_rc.right-local_rc.left)*3)/4);
					polygon_points[0].y = (local_rc.top + (local_rc.bottom-local_rc.top)/2);
					polygon_points[1].x =  local_rc.right;
					polygon_points[1].y =  local_rc.top;
					polygon_points[2].x =  local_rc.left + (local_rc.right-local_rc.left)/2;
					polygon_points[2].y =  local_rc.top + (local_rc.bottom-local_rc.top)/4;
					polygon_points[3].x =  local_rc.left + (((local_rc.right-local_rc.left)*3)/4);
					polygon_points[3].y =  local_rc.top + (local_rc.bottom-local_rc.top)/2;
				}

				index = ann_set_pdf_color(0, 0, 0, buff, index, 0);

				// pointer outline
				temp_str = new String( "" + polygon_points[0].x + " " + polygon_points[0].y + " m" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + polygon_points[1].x + " " + polygon_points[1].y + " l" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + polygon_points[2].x + " " + polygon_points[2].y + " l" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + polygon_points[3].x + " " + polygon_points[3].y + " l" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("S");
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				final int half_rc_width = (local_rc.right-local_rc.left)/2;
				final int half_rc_height = (local_rc.bottom-local_rc.top)/2;

				// fill ellipse
				index = ann_set_pdf_color( graph_struct.bred, graph_struct.bgreen, graph_struct.bblue, buff, index, 1 );

				temp_str = new String(""+local_rc.left+" "+(local_rc.top+half_rc_height)+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.top+" "+local_rc.right+" "+local_rc.top+" "+local_rc.right+" "+(local_rc.top+half_rc_height)+" c");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.right+" "+local_rc.bottom+" "+local_rc.left+" "+local_rc.bottom+" "+local_rc.left+" "+(local_rc.top+half_rc_height)+" c");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// ellipse border
				index = ann_set_pdf_color(0, 0, 0, buff, index, 0);

				temp_str = new String(""+local_rc.left+" "+(local_rc.top+half_rc_height)+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.top+" "+local_rc.right+" "+local_rc.top+" "+local_rc.right+" "+(local_rc.top+half_rc_height)+" c");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + local_rc.right + " " + local_rc.bottom + " " + local_rc.left + " " + local_rc.bottom + " " + local_rc.left + " " + (local_rc.top + half_rc_height) + " c" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// fill pointer
				index = ann_set_pdf_color(graph_struct.bred, graph_struct.bgreen, graph_struct.bblue, buff, index, 1);

				temp_str = new String("" + polygon_points[0].x + " " + polygon_points[0].y + " m");
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[1].x+" "+polygon_points[1].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[2].x+" "+polygon_points[2].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[3].x+" "+polygon_points[3].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				bndr = new BitmapGraphicsBinder();

				// have to create image
				bitmap = new Snowbnd( local_rc.right-local_rc.left, local_rc.bottom-local_rc.top, 1 );

				g = bndr.createGraphics(bitmap, local_rc.right-local_rc.left, local_rc.bottom-local_rc.top );
				g.setColor( new Color(255,255,255) );
				g.fillRect(0, 0, local_rc.right - local_rc.left, local_rc.bottom - local_rc.top);

				local_bnd_rc.left = 0;
				local_bnd_rc.top = 0;
				local_bnd_rc.right = local_rc.right - local_rc.left;
				local_bnd_rc.bottom = local_rc.bottom - local_rc.top;

				sann_draw_text( g, local_bnd_rc, graph_struct, 0, 0, 0 );

				bndr.release( bitmap );

				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1);
				index = sann_draw_pdf_bitmap(graph_struct, local_rc, buff, index, 1, bitmap);

				bitmap.finalize();
				bitmap = null;
				bndr = null;
			}
			break;

			//note stamp
			case 9:

				buff[index++] = 'q';	buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// grey shadow
				index = ann_set_pdf_color( 128, 128, 128, buff, index, 1 );

				// start drawing rect
				temp_str = new String( "" + local_rc.left + " " + local_rc.top + " m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + local_rc.left + " " + local_rc.top + " " + (local_rc.right-local_rc.left) + " " + (local_rc.bottom-local_rc.top) + " re");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// fill rect
				temp_str = new String( "f" );
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				if( graph_struct.rotation_angle == 9000 )
				{
					local_rc.bottom -= 5;
					local_rc.left += 5;
				}
				else if( graph_struct.rotation_angle == 27000 )
				{
					local_rc.top += 5;
					local_rc.right -= 5;
				}
				else if( graph_struct.rotation_angle == 18000 )
				{
					local_rc.top += 5;
					local_rc.left += 5;
				}
				else
				{
					local_rc.bottom -= 5;
					local_rc.right -= 5;
				}

				index = ann_set_pdf_color( graph_struct.bred, graph_struct.bgreen, graph_struct.bblue, buff, index, 1 );

				// start drawing rect
				temp_str = new String( "" + local_rc.left + " " + local_rc.top + " m" );
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + local_rc.left + " " + local_rc.top + " " + (local_rc.right-local_rc.left) + " " + (local_rc.bottom-local_rc.top) + " re");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// fill rect
				temp_str = new String( "f" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				buff[index++]= 'Q';	buff[index++]= 0x0d;	buff[index++]= 0x0a;

				bndr = new BitmapGraphicsBinder();

				// have to create image
				bitmap = new Snowbnd( local_rc.right-local_rc.left, local_rc.bottom-local_rc.top, 1 );

				g = bndr.createGraphics(bitmap, local_rc.right - local_rc.left, local_rc.bottom - local_rc.top );
				g.setColor( new Color(255,255,255) );
				g.fillRect(0, 0, local_rc.right - local_rc.left, local_rc.bottom - local_rc.top);

				local_bnd_rc.left = 0;
				local_bnd_rc.top = 0;
				local_bnd_rc.right = local_rc.right - local_rc.left;
				local_bnd_rc.bottom = local_rc.bottom - local_rc.top;

				sann_draw_text( g, local_bnd_rc, graph_struct, 0, 0, 0 );

				bndr.release( bitmap );

				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1);
				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 1, bitmap );

				bitmap.finalize();
				bitmap = null;
				bndr = null;

				local_rc.bottom += 5;
				local_rc.right += 5;

			break;

			// framed ellipse
			case 5:
			{
				final int half_rc_width = (local_rc.right-local_rc.left)/2;
				final int half_rc_height = (local_rc.bottom-local_rc.top)/2;

				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0);

				// start drawing ellipse
				temp_str = new String(""+local_rc.left+" "+(local_rc.top+half_rc_height)+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.top+" "+(local_rc.left+half_rc_width)+" "+local_rc.top+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.right+" "+local_rc.top+" "+local_rc.right+" "+(local_rc.top+half_rc_height)+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.right+" "+local_rc.bottom+" "+(local_rc.left+half_rc_width)+" "+local_rc.bottom+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.bottom+" "+local_rc.left+" "+(local_rc.top+half_rc_height)+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			}

			break;

			// filled ellipse
			case 6:
			case 18:
			{
				final int half_rc_width = (local_rc.right-local_rc.left)/2;
				final int half_rc_height = (local_rc.bottom-local_rc.top)/2;

				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1);

				// start drawing ellipse
				temp_str = new String(""+local_rc.left+" "+(local_rc.top+half_rc_height)+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.top+" "+(local_rc.left+half_rc_width)+" "+local_rc.top+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.right+" "+local_rc.top+" "+local_rc.right+" "+(local_rc.top+half_rc_height)+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.right+" "+local_rc.bottom+" "+(local_rc.left+half_rc_width)+" "+local_rc.bottom+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.bottom+" "+local_rc.left+" "+(local_rc.top+half_rc_height)+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			}

			break;

			// line with arrow head
			case 12:
			{
				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0);

				double aspect_ratio;
				if( local_rc.bottom != local_rc.top && local_rc.right != local_rc.left )
				{
					aspect_ratio = (double)(local_rc.right - local_rc.left) / (local_rc.bottom - local_rc.top);
					if( aspect_ratio < 0.0 )
						aspect_ratio *= -1.0;
				}
				else
					aspect_ratio = 0.0;

				// the line stops short of the tip so the head covers its end
				int arrow_dx;
				int arrow_dy;
				if( aspect_ratio >= 1.0 )
				{
					arrow_dx = (int)(graph_struct.line_width * 3.0);
					arrow_dy = (int)(graph_struct.line_width * 3 / aspect_ratio);
				}
				else if( aspect_ratio < 1.0 && aspect_ratio > 0.0 )
				{
					arrow_dx = (int)(graph_struct.line_width * 3 * aspect_ratio);
					arrow_dy = (int)(graph_struct.line_width * 3.0);
				}
				else
				{
					arrow_dx = (int)(graph_struct.line_width * 3.0);
					arrow_dy = (int)(graph_struct.line_width * 3.0);
				}

				if( local_rc.right < local_rc.left )
					arrow_dx *= -1;
				if( local_rc.bottom < local_rc.top )
					arrow_dy *= -1;
				if( local_rc.left == local_rc.right )
					arrow_dx = 0;
				if( local_rc.bottom == local_rc.top )
					arrow_dy = 0;

				// start drawing line
				temp_str = new String(""+local_rc.left+" "+local_rc.top+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+(local_rc.right-arrow_dx)+" "+(local_rc.bottom-arrow_dy)+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				local_rc.right	= graph_struct.rc.right;
				local_rc.left	= graph_struct.rc.left;
				local_rc.top	= graph_struct.rc.top;
				local_rc.bottom	= graph_struct.rc.bottom;

				int arrow_height = line_width * 2 + 20;

				polygon_points[0].x = local_rc.right;
				polygon_points[0].y = local_rc.bottom;
				polygon_points[3].x = local_rc.right;
				polygon_points[3].y = local_rc.bottom;

				double h_vector;
				double v_vector;
				if( local_rc.bottom == local_rc.top )
				{
					h_vector = 1.0;
					v_vector = 0.0;
				}
				else if( local_rc.left == local_rc.right )
				{
					h_vector = 0.0;
					v_vector = 1.0;
				}
				else
				{
					h_vector = (double)Math.abs(local_rc.right - local_rc.left) / Math.abs(local_rc.bottom - local_rc.top);
					v_vector = 1.0;
					if( h_vector > 1.0 )
					{
						v_vector = (double)Math.abs(local_rc.bottom - local_rc.top) / Math.abs(local_rc.right - local_rc.left);
						h_vector = 1.0;
					}
				}

				if( local_rc.right >= local_rc.left )
				{
					if( local_rc.top <= local_rc.bottom )
					{
						local_rc.left = local_rc.right - (short)(int)(arrow_height * h_vector);
						local_rc.top = local_rc.bottom - (short)(int)(arrow_height * v_vector);
						polygon_points[1].x = local_rc.left + (short)(int)(arrow_height * v_vector / 4.0);
						polygon_points[1].y = local_rc.top - (short)(int)(arrow_height * h_vector / 4.0);
						polygon_points[2].x = local_rc.left - (short)(int)(arrow_height * v_vector / 4.0);
						polygon_points[2].y = local_rc.top + (short)(int)(arrow_height * h_vector / 4.0);
					}
					else
					{
						local_rc.left = local_rc.right - (short)(int)(arrow_height * h_vector);
						local_rc.top = local_rc.bottom + (short)(int)(arrow_height * v_vector);
						polygon_points[1].x = local_rc.left + (short)(int)(arrow_height * v_vector / 4.0);
						polygon_points[1].y = local_rc.top + (short)(int)(arrow_height * h_vector / 4.0);
						polygon_points[2].x = local_rc.left - (short)(int)(arrow_height * v_vector / 4.0);
						polygon_points[2].y = local_rc.top - (short)(int)(arrow_height * h_vector / 4.0);
					}
				}
				else if( local_rc.top <= local_rc.bottom )
				{
					local_rc.left = local_rc.right + (short)(int)(arrow_height * h_vector);
					local_rc.top = local_rc.bottom - (short)(int)(arrow_height * v_vector);
					polygon_points[1].x = local_rc.left - (short)(int)(arrow_height * v_vector / 4.0);
					polygon_points[1].y = local_rc.top - (short)(int)(arrow_height * h_vector / 4.0);
					polygon_points[2].x = local_rc.left + (short)(int)(arrow_height * v_vector / 4.0);
					polygon_points[2].y = local_rc.top + (short)(int)(arrow_height * h_vector / 4.0);
				}
				else
				{
					local_rc.left = local_rc.right + (short)(int)(arrow_height * h_vector);
					local_rc.top = local_rc.bottom + (short)(int)(arrow_height * v_vector);
					polygon_points[1].x = local_rc.left + (short)(int)(arrow_height * v_vector / 4.0);
					polygon_points[1].y = local_rc.top - (short)(int)(arrow_height * h_vector / 4.0);
					polygon_points[2].x = local_rc.left - (short)(int)(arrow_height * v_vector / 4.0);
					polygon_points[2].y = local_rc.top + (short)(int)(arrow_height * h_vector / 4.0);
				}

				// fill arrow head
				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1);

				temp_str = new String("" + polygon_points[0].x + " " + polygon_points[0].y + " m");
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[1].x+" "+polygon_points[1].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[2].x+" "+polygon_points[2].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[3].x+" "+polygon_points[3].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;
			}
			break;
		}

		buff[index++] = 'Q';	buff[index++] = 0x0d;	buff[index++] = 0x0a;

		return index;
	}

}
