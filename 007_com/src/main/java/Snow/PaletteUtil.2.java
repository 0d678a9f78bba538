package Snow;

class PaletteUtil {
	
	static void fillTable(
		ImageView view,
		int index)
	{
		for (int i = 0; i < 256; i++)
			view.lookup [i] = index;
	}
	
	// reads "size[,index]"; without an index the size goes to every slot
	static void parseSize (
		ImageView view,
		byte [] data)
	{
		byte [] str = new byte [32];
			
		int i = 0, j = 0;
		
		if (0 == data [i] || ';' == data [i]) return;
		
		while (0 != data [i] && ',' != data [i])
			str [j++] = data [i++];
		str [j] = 0;
		int size = (int) ((float) NumberParser.parseFloat (str) * 0.0254 * view.dpi + 0.5);	// scale by dpi and round
		if (2 > size) size = 2;
		
		if (0 == data [i] || ';' == data [i])
			fillTable (view, size);
		else {
		
			i++;
			j = 0;
			while (0 != data [i] && ',' != data [i])
				str [j++] = data [i++];
			str [j] = 0;
			
			int index = NumberParser.parseInt (str);
			view.lookup [index] = size;
		}
	}
	
	// reads "index[,red,green,blue]"; missing colour values give black
	static void parseRgb (
		Rgbquad [] quads,
		byte [] data)
	{
		byte [] str = new byte [32];
		
		int i = 0, j = 0, k = 1;
		byte v1, v2, v3;
		
		if (',' == data [i]) {
			return;
		}
		
		while (0 != data [i] && ',' != data [i])
			str [j++] = data [i++];
		str [j] = 0;
		int index = NumberParser.parseInt (str);

		if (0 == data [i] || ';' == data [i]) k = 0;
		if (1 == k) {
			j = 0;
			i++;
			while (0 != data [i] && ',' != data [i])
				str [j++] = data [i++];
			str [j] = 0;
			v1 = (byte) NumberParser.parseInt (str);

			j = 0;
			i++;
			while (0 != data [i] && ',' != data [i])
				str [j++] = data [i++];
			str [j] = 0;
			v2 = (byte) NumberParser.parseInt (str);

			j = 0;
			i++;
			while (0 != data [i] && ',' != data [i])
				str [j++] = data [i++];
			str [j] = 0;
			v3 = (byte) NumberParser.parseInt (str);
		} else v1 = v2 = v3 = 0;
		
		quads [index].rgbRed = v1;
		quads [index].rgbGreen = v2;
		quads [index].rgbBlue = v3;
	}
	
	// fills the first free entry from "red,green,blue,pixel,pixel,...;"
	public static void parseEntries (
		ImageView view,
		byte [] data)
	{
		int i = 0, j = 0, n;
		byte [] str = new byte [32];
		
		for (n = 0; null != view.entries [n]; n++)
			;
		
		if (0 == data [i] || ';' == data [i]) return;
		view.entries [n] = new PaletteEntry ();
			
		while (0 != data [i] && ',' != data [i]) str [j++] = data [i++];
		str [j] = 0;
		i++;
		view.entries [n].red = NumberParser.parseInt (str);
			
		if (0 == data [i] || ';' == data [i]) return;
		j = 0;
		while (0 != data [i] && ',' != data [i]) str [j++] = data [i++];
		str [j] = 0;
		i++;
		view.entries [n].green = NumberParser.parseInt (str);
			
		j = 0;
		while (0 != data [i] && ',' != data [i]) str [j++] = data [i++];
		str [j] = 0;
		i++;
		view.entries [n].blue = NumberParser.parseInt (str);
			
		if (0 == data [i] || ';' == data [i]) return;
		boolean done = false;
		int k = 0;
		view.entries [n].pixels = new  byte [view.entries [n].green * view.entries [n].blue];
		while (!done) {
			j = 0;
			while (0 != data [i] && ',' != data [i] && ';' != data [i]) str [j++] = data [i++];
			str [j] = 0;
			if (0 == data [i] || ';' == data [i]) done = true;
			i++;
			view.entries [n].pixels [k++] = (byte) NumberParser.parseInt (str);
		}
	}
}
