/*
 * Draws textured quads and bitmap-font text with OpenGL ES 1.0 fixed-function calls, and tests the
 * latest touch coordinates against on-screen boxes. Each sprite draw rewrites one shared vertex
 * buffer and binds the texture held in mTextureId. The string drawers read glyph advances from
 * fontxy at index (character - 32) * 2 plus a per-font offset, and step each glyph centre by half
 * its own width plus half the next glyph's. breakText fills testit and textlines and sets
 * numtextlines, which the wrapped drawers then read, so those fields are shared scratch state.
 */
package com.lormelix.solitaireharmony;

import android.opengl.GLSurfaceView;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals{
	
	solitaireharmony cleo=null;


	/**
	 * Nonzero marks a sprite number whose requested width and height drawSpriteNF halves. It is
	 * indexed the same way as mTextureId.
	 */
	int[] isbigsprite=new int[700];
	
	int device_height=0;
	
	/**
	 * Scale design coordinates to device pixels in setClip. When keepaspect is set, the single
	 * scale is used and xAdjust is added as a horizontal offset; otherwise scaleX and scaleY
	 * stretch each axis separately.
	 */
	float scaleX=1.0f,scaleY=1.0f,scale=1.0f;
	float xAdjust=0.0f;
	boolean keepaspect=false;
	
	/**
	 * -1 means no tap, and it fails every hit test whose box's left and top edges are at or above
	 * zero.
	 */
	int tapX=-1, tapY=-1;

	/**
	 * Only index 0 is read here, as the first pointer.
	 */
	int[] dragX={-1,-1},dragY={-1,-1};
	
	/**
	 * Texture name per sprite number. The String form of drawString skips a glyph whose entry is
	 * -1.
	 */
	public int[] mTextureId=new int[700];
	
	/**
	 * Scratch quad corners, rewritten on every draw in the order bottom-left, bottom-right,
	 * top-left, top-right. This matches triangle-strip order and the order of spriteTexcoords.
	 */
	float spriteVertices[] ={
			 0.0f,  0.0f,
			 0.0f,  0.0f,
			 0.0f,  0.0f,
			 0.0f,  0.0f,
	};

	float spriteTexcoords[] = {
			 0.0f, 0.0f,
			 1.0f,  0.0f, 
			 0.0f,  1.0f, 
			 1.0f,  1.0f
	};
	/**
	 * Must each have room for eight floats before any draw. Each put is followed by position(0),
	 * so the next put overwrites from the start instead of overflowing.
	 */
	FloatBuffer mVerticesBuffer;
	FloatBuffer mTextureBuffer;
   ByteBuffer	buffer;
   
   int canvas_height;
   
   int tapReleaseX;
   int tapReleaseY;
   
   boolean flipped;
   
   /**
    * Font tables: fontxy holds two ints per glyph, and only the even entry is read, as the advance
    * width. fontxyoffset selects a font type's block in it, fontchrspace scales the spacing per
    * type, and fontdiv divides the point size.
    */
   int[] fontxyoffset;
   int[] fonttypeoffset;
   float[] fontchrspace;
   float fontdiv;
   int[] fontxy;
   
   /**
    * Rows are zero-terminated lines. breakText writes testit first, then copies the lines into
    * textlines and sets numtextlines.
    */
   char testit[][];
   char textlines[][];
   int numtextlines;   
   
	/**
	 * Scroll offset and velocity for a long text view. updateBigText always clamps bigtextscrolly
	 * to zero or below.
	 */
	static int bigtextscrolly;
	static float bigtextscrollyspeed;
	int bdragY;
	int bpdragY;

	/**
	 * Set by the wrapped drawers to the y just below the last line they laid out.
	 */
	static int totalwrappedtext;
	   
	String[] alltext;

	/**
	 * Eight slots each, but initMainMenuCycle fills only the first five.
	 */
	static float[] menucyclex=new float[8],menucycley=new float[8];
	static int[] menucyclec=new int[8];
	static float[] menucycleopacity=new float[8];
	float mainmenu_icons_startx[],mainmenu_icons_starty[];
	int mainmenu_icons_startc[];

	/**
	 * Draws a sprite centred at (x,y), rotated rot degrees about Z, with r,g,b,a given as 0-255
	 * and scaled to 0-1. Half-sizes use integer division: w=128 on a big sprite becomes 64, giving
	 * a quad from -32 to 32, while an odd w=65 gives -32 to 32, which is 64 wide.
	 */
	void drawSpriteNF(GL10 gl,int snum,float x, float y,int w, int h, float rot, int r, int g, int b, int a)
	{
		if (isbigsprite[snum]>0) {
			w = w / 2;
			h = h / 2;
		}

		spriteVertices[0]=-(w/2);
		spriteVertices[1]=-(h/2);
		spriteVertices[2]=(w/2);
		spriteVertices[3]=-(h/2);
	
		spriteVertices[4]=-(w/2);
		spriteVertices[5]=(h/2);
		spriteVertices[6]=(w/2);
		spriteVertices[7]=(h/2);

		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);

		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);

      	gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
      	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);

		// Resetting the matrix stops translations from piling up across calls. Translating before
		// rotating makes the sprite turn about its own centre.
		gl.glLoadIdentity();
		gl.glTranslatef(x,y,0.0F);
		gl.glRotatef(rot,0,0,1.0f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
		gl.glColor4f((float)r/255.0f, (float)g/255.0f, (float)b/255.0f, (float)a/255.0f);
	    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	/**
	 * Same quad as drawSpriteNF, but the position is doubled and isbigsprite is ignored: (100,50)
	 * lands at (200,100) with w and h used as given.
	 */
	void drawSpriteI4R(GL10 gl,int snum,float x, float y,int w, int h, float rot, int r, int g, int b, int a)
	{
		x *= 2;
		y *= 2;

		spriteVertices[0]=-(w/2);
		spriteVertices[1]=-(h/2);
		spriteVertices[2]=(w/2);
		spriteVertices[3]=-(h/2);
	
		spriteVertices[4]=-(w/2);
		spriteVertices[5]=(h/2);
		spriteVertices[6]=(w/2);
		spriteVertices[7]=(h/2);

		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);

		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);

      	gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
      	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);

		gl.glLoadIdentity();
		gl.glTranslatef(x,y,0.0F);
		gl.glRotatef(rot,0,0,1.0f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
		gl.glColor4f((float)r/255.0f, (float)g/255.0f, (float)b/255.0f, (float)a/255.0f);
	    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
		
	/**
	 * Maps a design-space rectangle to pixels and enables scissoring, which stays on for every
	 * later draw until unsetClip runs. glScissor measures y from the bottom: with device_height
	 * 800, y=100, h=50 and scaleY 2, the box starts at 800-200-100=500. When flipped, x and y
	 * swap, as do width and height, with no inversion.
	 */
	void setClip(GL10 gl,int x,int y,int w,int h)
	{
		int x2,y2,w2,h2;
		
		
		if (keepaspect) {
			x2 = (int)((float)x * scale);
			y2 = (int)((float)y * scale);
			w2 = (int)((float)w * scale);
			h2 = (int)((float)h * scale);
			x2 += (int)xAdjust;
		}
		else {
			x2 = (int)((float)x * scaleX);
			y2 = (int)((float)y * scaleY);
			w2 = (int)((float)w * scaleX);
			h2 = (int)((float)h * scaleY);
		}
		
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		
		if (flipped) gl.glScissor(y2,x2,h2,w2);
		else gl.glScissor(x2,device_height-y2-h2,w2,h2);
	}
	
	void unsetClip(GL10 gl)
	{
		gl.glDisable(GL10.GL_SCISSOR_TEST);
	}

	
    /**
     * Sums the glyph advances of alltext[snum], scaled by font/64, fontchrspace and 0.75. Each +=
     * truncates the running int total: two glyphs advancing 7.5 each give 14, not 15. Characters
     * are expected to be at code 32 or above.
     */
    int getStringWidthNum(int fonttype,int font,int snum)
		{
			int texture,textlen=0,len;
			float div;
			div=font/64.0f;

			char[] text=alltext[snum].toCharArray();

			div=div*fontchrspace[fonttype]*0.750000f;

			len=alltext[snum].length();

			for (int i=0;i<len;i++) {
				texture=text[i]-32;
				texture<<=1;
				texture+=fontxyoffset[fonttype];
				textlen+=(fontxy[texture]*div);
			}
			return(textlen);
		}

		/**
		 * Same measure for a zero-terminated array, without the 0.75 factor. The array must
		 * contain a 0.
		 */
		int getStringWidth(int fonttype,int font,char[] text)
		{
			int texture,textlen=0,len=0;
			float div;
			div=font/64.0f;

			div=div*fontchrspace[fonttype];

			while (text[len]!=0) len++;

			for (int i=0;i<len;i++) {
				texture=text[i]-32;
				texture<<=1;
				texture+=fontxyoffset[fonttype];
				textlen+=(fontxy[texture]*div);
			}
			return(textlen);
		}

		/**
		 * Goes to the String overload, which always reads font type 0's tables whatever fonttype
		 * is.
		 */
		void drawStringNum(GL10 gl,int fonttype,int font,int snum,float x,float y,int pos,int col)
		{
			drawString(gl,fonttype,font,alltext[snum], x, y, pos, col);
		}

		void drawStringNumAngled(GL10 gl,int fonttype,int font,int snum,float x,float y,int pos,int col,float angle)
		{
			char[] text=alltext[snum].toCharArray();
			drawStringAngled(gl,fonttype,font,text, x, y, pos, col, angle);
		}
		
		/**
		 * Greedy word wrap. Each character's width is added before the checks run. When a line
		 * grows past width mid-word, the scan steps back through both text and line to the
		 * previous space, ends the line there and resumes after that space. Example: width 100 and
		 * glyphs 20 wide, "aaa bbb" reaches 120 at the second b, steps back to index 3, emits
		 * "aaa", then resumes at index 4. A too-long run needs an earlier space to fall back to.
		 */
		void breakText(int fonttype,int font,String stext,int width)
		{
			int texture,strpos=0,nextstring=0,spacepos=0,len,strwidth=0;//strpos=cur str position
			int i=0;
			float div;
			div=font/64.0f;
			char[] text=stext.toCharArray();
			
			len=stext.length();

			div=div*fontchrspace[fonttype]*0.750000f;

			while (i<len) {
				texture=text[i]-32;
				texture<<=1;
				texture+=fontxyoffset[fonttype];
				strwidth+=(fontxy[texture]*div);

				// The newline's own width is added above but then discarded by the reset.
				if (text[i]=='\n') {//newline character
					if (strpos>0) {//trim a trailing space
						if (testit[nextstring][strpos-1]==' ')
							strpos--;
					}
				
					testit[nextstring][strpos]=0;
					nextstring++;strpos=0;spacepos=0;strwidth=0;
					i++;
					continue;
				}
			
				if (text[i]==' ') {
					spacepos++;
					// spacepos resets on every new line, so this holds only for a line's first
					// space. A break here consumes that space.
					if (spacepos==1) {//first space
						if (strwidth>=width) {//if past right side
							testit[nextstring][strpos]=0;//terminate the current string
							nextstring++;strpos=0;spacepos=0;strwidth=0;
							i++;
							continue;
						}
					}
					if (strwidth>width) {//too wide, step back to the previous space
						--i;--strpos;
						while (text[i]!=' ') {
							--i;--strpos;
						}
						testit[nextstring][strpos]=0;//terminate the current string
						nextstring++;strpos=0;spacepos=0;strwidth=0;
						i++;
						continue;
					}
					testit[nextstring][strpos]=text[i];
					i++;strpos++;
				}
				else {//no space
					if (strwidth>width) {//too wide, step back to the previous space
						--i;--strpos;
						while (text[i]!=' ') {
							--i;--strpos;
						}
						testit[nextstring][strpos]=0;//terminate the current string
						nextstring++;strpos=0;spacepos=0;strwidth=0;
						i++;
						continue;
					}
					testit[nextstring][strpos]=text[i];
					i++;strpos++;
				}
			}
			
			testit[nextstring][strpos]=0;//terminate the current string
			nextstring++;
			
			// Copying also drops one trailing space, such as the one left when the text ends with
			// "word ".
			for (i=0;i<nextstring;i++) {
				int j;
				
				for (j=0;testit[i][j]!=0;j++) {
					textlines[i][j]=testit[i][j];
				}
				textlines[i][j]=0;
				
				for (j=0;textlines[i][j]!=0;j++);
				if (j>0 && textlines[i][j-1]==' ') textlines[i][j-1]=0;//check for trailing space
				
			}
			
			numtextlines=nextstring;
			
		}
		
	/**
	 * Centres the string on (x,y) along a direction of angle degrees: it moves back half the total
	 * width, then forward half the first glyph so glyph centres line up. pos is not read, and the
	 * whole string is culled by its starting y alone.
	 */
	void drawStringAngled(GL10 gl,int fonttype,int font,char[] text,float x, float y,int pos,int col, float angle)
	{
		int texture,len=0;
		float div,textlen=0.0f,xoffset,dx,dy,dx2,dy2,scaledfont;
		int r,g,b,a;
		div=font/fontdiv;

		div=div*fontchrspace[fonttype];
		scaledfont=font*div;

		while (text[len]!=0) len++;
		
		for (int i=0;i<len;i++) {
			texture=text[i]-32;
			texture<<=1;
			texture+=fontxyoffset[fonttype];
			textlen+=(fontxy[texture]*div);
		}

		xoffset=(fontxy[((int)(text[0]-32)<<1)+fontxyoffset[fonttype]]*div)/2.0f;

		dx2=((float)Math.cos(angle*(Math.PI/180.0))*xoffset);
		dy2=((float)Math.sin(angle*(Math.PI/180.0))*xoffset);
		
		dx=(float)(Math.cos(angle*(Math.PI/180.0))*textlen*0.5f);
		dy=(float)(Math.sin(angle*(Math.PI/180.0))*textlen*0.5f);
		
		// center the text along the angled baseline
		x-=dx;
		y-=dy;

		x+=dx2;
		y+=dy2;
		

		// col is packed as 0xAARRGGBB.
		r=(col&0x00ff0000)>>16;
		g=(col&0x0000ff00)>>8;
		b=(col&0x000000ff);
		a=(col&0xff000000)>>24;

		if (y>-32 && y<canvas_height) {
			for (int i=0;i<len;i++) {
				int let,let2;

				let=text[i]-32;
				
				if (i+1<len) let2=text[i+1]-32;
				else let2=0;
				
				// Glyph sprites for this path sit at let + 64 + fonttypeoffset. A space (let 0)
				// draws nothing but still advances.
				if (let>0) drawSprite(gl,let+32*2+fonttypeoffset[fonttype],x,y,font,font,angle,r,g,b,a);
				
				// With angle 0, div 1 and glyph widths 20 then 30, the cursor moves 10+15=25 to
				// the next centre.
				dx=(float)(Math.cos(angle*(Math.PI/180.0))*(fontxy[((int)let<<1)+fontxyoffset[fonttype]]*div)/2.0f);
				dy=(float)(Math.sin(angle*(Math.PI/180.0))*(fontxy[((int)let<<1)+fontxyoffset[fonttype]]*div)/2.0f);
				
				if (let2>0) {
					dx+=(float)Math.cos(angle*(Math.PI/180.0))*(fontxy[((int)let2<<1)+fontxyoffset[fonttype]]*div)/2.0f;
					dy+=(float)Math.sin(angle*(Math.PI/180.0))*(fontxy[((int)let2<<1)+fontxyoffset[fonttype]]*div)/2.0f;
				}
				
				
				x+=dx;
				y+=dy;
				
				
			}
		}
		return;
	}

		
	/**
	 * Wraps alltext[snum] and draws each line ygap apart, skipping lines whose y falls outside
	 * 0..canvas_height. ygap is 20*font/fontdiv truncated: font 32 and fontdiv 32 give 20, so
	 * three lines from y=100 return 160.
	 */
	int drawStringWrappedNum(GL10 gl,int fonttype,int font,int snum,float x,float y,int width,int pos,int col)
	{
		int ygap;
		float div;
		div=font/fontdiv;

		ygap=(int)(20.0f*div);
		
		breakText(fonttype,font,alltext[snum],width);
		
		int i;
		for (i=0;i<numtextlines;i++) {
			if (ygap*i+y<0 || ygap*i+y>canvas_height) {}
			else drawString(gl,fonttype,font,textlines[i],x,y+(ygap*i),pos,col);
		}
		
		totalwrappedtext=(int)(ygap*i+y);
		
		return totalwrappedtext;
	}
	
	
		/**
		 * Same as drawStringWrappedNum, taking a String and int coordinates.
		 */
		int drawStringWrapped(GL10 gl,int fonttype,int font,String stext,int x,int y,int width,int pos,int col)
		{
			int ygap;
			float div;
			div=font/fontdiv;
			
			ygap=(int)(20.0f*div);
			
			breakText(fonttype,font,stext,width);
			
			int i;
			for (i=0;i<numtextlines;i++) {
				if (ygap*i+y<0 || ygap*i+y>canvas_height) {}
				else drawString(gl,fonttype,font,textlines[i],x,y+(ygap*i),pos,col);
			}
			
			totalwrappedtext=ygap*i+y;
			
			return totalwrappedtext;
		}



			
		void drawPage(GL10 gl,int tpage)
		{
		}
		
		/**
		 * Uses font type 0's tables and the glyph sprites at let+164 whatever fonttype is. pos 2
		 * or 16 centres the text on x. Alpha is forced to 255, and cleo.hires doubles the glyph
		 * size. Null and empty strings return early.
		 */
		void drawString(GL10 gl,int fonttype,int font,String stext,float x, float y,int pos,long col)
		{
			int texture,len=0;
			float div,textlen=0.0f,xoffset,yoffset,scaledfont;
			int r,g,b,a,let,let2;
			
			div=font/fontdiv;

			if (stext==null) return;
			char[] text=stext.toCharArray();
			
			len=stext.length();
			if (len==0) return;

			div=div*fontchrspace[0];
			scaledfont=font*div;


			r=(int)((col&0x00ff0000)>>16);
			g=(int)((col&0x0000ff00)>>8);
			b=(int)((col&0x000000ff));
			a=(int)((col&0xff000000)>>24);

			if (pos==2 || pos==16) {
				for (int i=0;i<len;i++) {
					texture=text[i]-32;
					texture<<=1;
					texture+=fontxyoffset[0];
					textlen+=(fontxy[texture]*div);
				}
				xoffset=-(textlen)/2.0f;
			}
			else
				xoffset=0.0f;
				
			
			
			yoffset=0.0f;
			
			
			// Clamping the first character keeps the xoffset lookup inside fontxy. text is a fresh
			// array from toCharArray, so the caller's String is untouched.
			if (text[0]<32) text[0]=32;
			if (((int)(text[0]-32)<<1)+fontxyoffset[0]>=fontxy.length-1) text[0]=32;
			// Sprites are drawn centred, so adding half the first glyph puts its left edge at the
			// start point. When centred with total width 100 and a first glyph 20 wide, xoffset is
			// -50+10=-40.
			xoffset+=(fontxy[(((int)text[0]-32)<<1)+fontxyoffset[0]]*div)/2.0f;
			
			if (y+yoffset>-32 && y+yoffset<canvas_height) {
					
				for (int i=0;i<len;i++) {

					let=text[i]-32;
					
					if (let<0) let=0;
										
					if (i+1<len) let2=text[i+1]-32;
					else let2=0;
					
					if (let2<0) let2=0;
					
					// characters outside the font table only advance the cursor
					if (((int)let<<1)+fontxyoffset[0]>=fontxy.length-1) {
						x+=10.0f;
						continue;
					}
					else if (((int)let2<<1)+fontxyoffset[0]>=fontxy.length-1) {
						x+=10.0f;
						continue;
					}
					
					

					if (let>0 && mTextureId[let+164]!=-1) {
						
						if (cleo.hires) drawSprite(gl,let+164,x+xoffset,y+yoffset,font*2,font*2,0,r,g,b,255);
						else drawSprite(gl,let+164,x+xoffset,y+yoffset,font,font,0,r,g,b,255);
						
					}
					
					
					x+=(fontxy[((int)let<<1)+fontxyoffset[0]]*div)/2.0f;
					
					if (let2>0) x+=(fontxy[((int)let2<<1)+fontxyoffset[0]]*div)/2.0f;
					
				}
			}
		}

		
		/**
		 * Takes alpha from a and uses fonttype's tables. There is no range clamping, so it expects
		 * a non-empty string whose characters are all at code 32 or above.
		 */
		void drawString(GL10 gl,int fonttype,int font,String stext,float x, float y,int pos,long col,int a)
		{
			int texture,len=0;
			float div,textlen=0.0f,xoffset,yoffset,scaledfont;
			int r,g,b,let,let2;

			div=font/fontdiv;

			if (stext==null) return;
			char[] text=stext.toCharArray();

			len=stext.length();

			div=div*fontchrspace[fonttype];
			scaledfont=font*div;


			r=(int)((col&0x00ff0000)>>16);
			g=(int)((col&0x0000ff00)>>8);
			b=(int)((col&0x000000ff));

			if (pos==2 || pos==16) {
				for (int i=0;i<len;i++) {
					texture=text[i]-32;
					texture<<=1;
					texture+=fontxyoffset[fonttype];
					textlen+=(fontxy[texture]*div);
				}
				xoffset=-(textlen)/2.0f;
			}
			else
				xoffset=0.0f;



			yoffset=0.0f;

			xoffset+=(fontxy[((int)(text[0]-32)<<1)+fontxyoffset[fonttype]]*div)/2.0f;

			if (y+yoffset>-32 && y+yoffset<canvas_height) {

				for (int i=0;i<len;i++) {

					let=text[i]-32;
					
					if (i+1<len) let2=text[i+1]-32;
					else let2=0;

					if (let>0) {
						if (cleo.hires) drawSprite(gl,let+164,x+xoffset,y+yoffset,font*2,font*2,0,r,g,b,a);
						else drawSprite(gl,let+164,x+xoffset,y+yoffset,font,font,0,r,g,b,a);
					}
					
					
					x+=(fontxy[((int)let<<1)+fontxyoffset[fonttype]]*div)/2.0f;
					
					if (let2>0) x+=(fontxy[((int)let2<<1)+fontxyoffset[fonttype]]*div)/2.0f;
					
				}
			}


		}
		
		/**
		 * Zero-terminated form using fonttype's tables, with alpha forced to 255.
		 */
		void drawString(GL10 gl,int fonttype,int font,char[] text,float x, float y,int pos,long col)
		{
			int texture,len=0;
			float div,textlen=0.0f,xoffset,yoffset,scaledfont;
			int r,g,b,a,let,let2;
			
			
			div=font/fontdiv;

			div=div*fontchrspace[fonttype];
			scaledfont=font*div;

			while (text[len]!=0) len++;
			

			r=(int)((col&0x00ff0000)>>16);
			g=(int)((col&0x0000ff00)>>8);
			b=(int)((col&0x000000ff));
			a=(int)((col&0xff000000)>>24);

			if (pos==2 || pos==16) {
				for (int i=0;i<len;i++) {
					texture=text[i]-32;
					texture<<=1;
					texture+=fontxyoffset[fonttype];
					textlen+=(fontxy[texture]*div);
				}
				xoffset=-(textlen)/2.0f;
			}
			else
				xoffset=0.0f;
				
			
			
			yoffset=0.0f;
			
			
			xoffset+=(fontxy[((int)(text[0]-32)<<1)+fontxyoffset[fonttype]]*div)/2.0f;
			
			if (y+yoffset>-32 && y+yoffset<canvas_height) {
					
				for (int i=0;i<len;i++) {

					let=text[i]-32;
					
					if (i+1<len) let2=text[i+1]-32;
					else let2=0;

					if (let>0) {
						if (cleo.hires) drawSprite(gl,let+164,x+xoffset,y+yoffset,font*2,font*2,0,r,g,b,255);
						else drawSprite(gl,let+164,x+xoffset,y+yoffset,font,font,0,r,g,b,255);
					}
					
					x+=(fontxy[((int)let<<1)+fontxyoffset[fonttype]]*div)/2.0f;
					
					if (let2>0) {
						x+=(fontxy[((int)let2<<1)+fontxyoffset[fonttype]]*div)/2.0f;
					}
					
				}
			}
		}
		
   
		/**
		 * Counts up to the first zero, capped at 128.
		 */
		int stringLen(char[] buffer)
		{int len=0;
			
			while (buffer[len]!='\0' && len<128) len++;
			
			return len;
		}

		/**
		 * Clears the first 32 slots of to, then copies through the terminator. The destination
		 * needs at least 32 slots and room for from plus its 0.
		 */
		void stringCopy(char[] from,char[] to)
		{
			int j=0;
			
			for (j=0;j<32;j++) to[j]=0;
			for (j=0;from[j]!='\0';j++) to[j]=from[j];
			to[j]='\0';
			
		}

		/**
		 * Appends without writing a terminator and returns the next free index: startpos 3 with
		 * "ab" fills 3 and 4, then returns 5.
		 */
		int stringCat(char[] from,char[] to,int startpos)
		{
			int i=0;
			
			while (from[i]!='\0') {
				to[startpos++]=from[i++];
			}
			
			return startpos;
		}

		void initGameType(int type) {

		}
		
		
		/**
		 * Reads up to 8 digits, with mult starting at 10^(len-1): "472" gives 400+70+2=472. There
		 * is no sign handling.
		 */
		int convertStringToInt(char[] chars)
		{
			int len=0,i,pos=0,val=0,mult=1;

			
			while (chars[pos]!='\0' && pos<8) {len++;pos++;if (pos>1) mult*=10;}
			
			for (i=0;i<len;i++) {
				val+=((chars[i]-'0')*mult);
				mult/=10;
			}
			
			return val;
		}
		
		
		/**
		 * Tests a half-open box centred on (x,y): x=100 and w=40 cover 80 to 119. A hit clears
		 * tapReleaseX, so one release triggers only one box.
		 */
		boolean getTouchReleaseXYCenter(int x,int y,int w,int h)
		{
			
			if (tapReleaseX>=x-(w/2) && tapReleaseX<x+(w/2) && tapReleaseY>=y-(h/2) && tapReleaseY<y+(h/2)) {
				tapReleaseX=-1;
				return true;
			}
			
			return false;
			
		}
		
		/**
		 * Does not clear the tap, so several boxes can match the same press.
		 */
		boolean getTouchXYCenter(int x,int y,int w,int h)
		{
			
			if (tapX>=x-(w/2) && tapX<x+(w/2) && tapY>=y-(h/2) && tapY<y+(h/2)) return true;
			
			return false;
			
		}

		boolean getDragXYCenter(int x,int y,int w,int h)
		{
			
			if (dragX[0]>=x-(w/2) && dragX[0] <x+(w/2) && dragY[0]>=y-(h/2) && dragY[0]<y+(h/2)) return true;
			
			return false;
			
		}
		
		/**
		 * Requires each mainmenu_icons_start array to have at least five entries. Every icon
		 * starts fully transparent.
		 */
		void initMainMenuCycle() {
			for (int i=0;i<5;i++) {
				menucyclex[i]=mainmenu_icons_startx[i];
				menucycley[i]=mainmenu_icons_starty[i];
				menucyclec[i]=mainmenu_icons_startc[i];
				menucycleopacity[i]=0.0f;
			}
		}
			
				/**
				 * Runs once per frame. It applies the current velocity, then sets a new one from
				 * the frame's drag delta, clamped to ±15. Dragging from 300 to 320 gives 20,
				 * clamped to 15, then friction leaves 14.5. A -1 drag on either frame, or a drag
				 * in the bottom 50 pixels, leaves the speed to coast.
				 */
				void updateBigText(int text)
				{
					
					bdragY=dragY[0];
					
					// The cast truncates toward zero, so a speed below 1 in either direction does
					// not move the text.
					bigtextscrolly+=(int)bigtextscrollyspeed;

					if (bigtextscrolly>0) bigtextscrolly=0;

					if (bpdragY>=0 && bdragY>=0 && bdragY<canvas_height-50) {
						
						bigtextscrollyspeed=(float)(bdragY-bpdragY)/1.0f;
						if (bigtextscrollyspeed>15.0f) {
							bigtextscrollyspeed=15.0f;
						}
						else if (bigtextscrollyspeed<-15.0f) {
							bigtextscrollyspeed=-15.0f;
						}

						bdragY=0;bpdragY=0;
					}

					// slow the scroll down towards zero
					if (bigtextscrollyspeed>0) bigtextscrollyspeed-=0.5;
					if (bigtextscrollyspeed<0) bigtextscrollyspeed+=0.5;
					
					// Saved for the next call, so the delta always covers a single frame.
					bpdragY=dragY[0];
					
				}
		
}
