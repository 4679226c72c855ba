/*
 * Renders the game with OpenGL ES 1.0 onto a GLSurfaceView, mapping a fixed 320x480 layout onto
 * the real surface. Textures live in 700 numbered slots: a bitmap placed in bitmaps[i] is uploaded
 * once by LoadGLTexture, after which mTextureId[i] holds its GL name and the bitmap reference is
 * dropped. onSurfaceCreated sets up blending and the shared float buffers, onSurfaceChanged sets
 * the projection and the draw and touch scale factors, and onDrawFrame runs the game's threadFrame
 * and paint on the GL thread, then sleeps to pace frames. Flags set elsewhere (waspaused,
 * grabHighScoreTable, gotoTapjoyOffers, gotoTapjoyAd) are polled each frame and cleared once
 * handled.
 */
package com.lormelix.solitaireharmony;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.Log;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals {
	
	// --- Member Variables ---
	solitaireharmony cleo = null;
	/**
	 * These parallel arrays are all indexed by the same texture slot number, 0 to 699.
	 */
	Bitmap[] bitmaps = new Bitmap[700];
	int[] bitmapwidth = new int[700];
	int[] bitmapheight = new int[700];
	public int[] textures = new int[700];
	public int[] mTextureId = new int[700];
	int device_width = 0;
	int device_height = 0;
	int grabHighScoreTable = -1, gotoTapjoyOffers = 0, testsuperrewardscount = 10000 , gotoTapjoyAd = 0;
	int bestScore;
	int totalscore;
	
	// Main Thread
	int threadtype = 0;
	int timer = 0;
	long timeinmillis;
	long stimeinmillis;
	float scaleX = 1.0f, scaleY = 1.0f, scale = 1.0f, xAdjust = 0;
	float touchscaleX = 1.0f, touchscaleY = 1.0f, touchscale = 1.0f;
	boolean keepaspect = false;
	boolean waspaused = false;
	// Facebook Variables
	int nofacebook = 0;
	ByteBuffer buffer;
	FloatBuffer mVerticesBuffer;
	GL10 pGL10;
	
	// Vertex/Texture
	ByteBuffer tbuffer,nbuffer;
	FloatBuffer mTextureBuffer;
	FloatBuffer mTextureBuffer3;
	FloatBuffer mNormalsBuffer;
	float spriteTexcoords[] = {0,0,1,0,0,1,1,1};
	float spriteTexcoords3[];
	
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// --- Save GL Object
		pGL10 = gl; 
		// --- OpenGL Textures Setup
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	gl.glEnable(GL10.GL_BLEND);
    	
    	// --- Wait until the game is attached
    	while(cleo==null){}
    	// A value of -1 marks a slot with no GL texture, and LoadGLTexture uploads only such
    	// slots.
    	for(int i=0;i<700;i++)mTextureId[i] = -1;
    	// --- Initialize Vertex, Texture and Normal Buffers
    	buffer = ByteBuffer.allocateDirect(32000);
		buffer.order(ByteOrder.nativeOrder());
		mVerticesBuffer = buffer.asFloatBuffer();
		tbuffer = ByteBuffer.allocateDirect(32000);
                tbuffer.order(ByteOrder.nativeOrder());
                mTextureBuffer = tbuffer.asFloatBuffer();
                
                nbuffer = ByteBuffer.allocateDirect(32000);
		nbuffer.order(ByteOrder.nativeOrder());
		mNormalsBuffer = nbuffer.asFloatBuffer();
                
                mTextureBuffer.put(spriteTexcoords);
                mTextureBuffer.position(0);
                
                mTextureBuffer3 = tbuffer.asFloatBuffer();
                mTextureBuffer3.put(spriteTexcoords3);
                mTextureBuffer3.position(0);

                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                // The texture coordinate pointer is set once here to the four corners of a whole
                // texture, so every sprite drawn with it maps its full image.
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // --- Load Matrix
		Log.v("Debug", "OnSurfaceCreated");
		gl.glLoadIdentity();
	}

	// --- Builds the banner ad texture in slot 300 from the game's ad bitmap ---
	public void createBannerAd(GL10 gl)
	{
		// Slot 300 is reset to -1 first so LoadGLTexture makes a new texture even if a banner was
		// uploaded before.
		mTextureId[300] = -1;
		bitmaps[300] = Bitmap.createScaledBitmap(cleo.tjbitmap, 1024, 128, false);
		bitmapwidth[300] = 1024;
		bitmapheight[300] = 128;
		LoadGLTexture(gl, 300);
		cleo.tjbitmap = null;
	}

	public void createTexture(int iter)
	{
		LoadGLTexture(pGL10, iter);
	}

	// --- Creates the GL texture for a slot from its bitmap, if not created yet ---
	public void LoadGLTexture(GL10 gl,int iter)
	{

		// loading texture 
		if(mTextureId[iter]==-1){
		// glGenTextures writes the new name into textures[iter], which is then copied into
		// mTextureId so the slot counts as loaded.
		gl.glGenTextures(1, textures,iter);
		mTextureId[iter] = textures[iter];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[iter]);
        // scaling mode
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);     
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps[iter],0);
		// The bitmap is released after upload, so uploading this slot again needs a new bitmap in
		// bitmaps[iter].
		bitmaps[iter] = null;
		}
	    
	    }

	
	
	@Override
	public void onDrawFrame(GL10 gl) {		
		
		// ----- FOR PAUSE ------
		if(waspaused){
			Log.v("Debug", "Init Draw");
			gl.glDeleteTextures(1,textures,0);
			// Every slot is marked unloaded so the sprite setup that follows uploads its textures
			// again on this surface.
			for(int i=0;i<700;i++){
				mTextureId[i] = -1;
			}
			loadSaveData();
			// initload is true only while initSprites runs.
			cleo.initload = true;
			cleo.initSprites();
			cleo.initload = false;
			waspaused = false;
			cleo.getTapjoyOfferPoints();
			testsuperrewardscount = 1;
		}
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
			pGL10 = gl;

			try {
				
				gl.glLoadIdentity();
				timeinmillis = SystemClock.uptimeMillis( );
				stimeinmillis = timeinmillis;
				threadtype = 0;	
				// check facebook state
				if(cleo.facebookState==6 && nofacebook==0){
					nofacebook = 70;
				}
				// submit the score when requested
				if(grabHighScoreTable>=0){
					totalscore = bestScore;
					cleo.submitScore();
					Log.v("Debug", "Attempting score download");
					grabHighScoreTable = -1;
				}
				
					// threadFrame runs only in states 0 and 6; in any other state the screen is
					// repainted but threadFrame is not called.
					if(cleo.facebookState==0 || cleo.facebookState==6){
						threadFrame(gl);
						paint(gl);
					} else {
						paint(gl);
					}
				
			    
				timer++;
			    // Frames are padded to about 25 ms: if the work took 10 ms, the thread sleeps 15
			    // ms, giving at most about 40 frames a second.
			    stimeinmillis =  SystemClock.uptimeMillis( ) - stimeinmillis;
			    if(stimeinmillis<25){
			    	Thread.sleep(25-stimeinmillis);
			    }
			    // for TAPJOY
			    if(gotoTapjoyOffers==1){
			    	cleo.goTapjoyOffers();
			    	gotoTapjoyOffers = 0;
			    }
			    if(gotoTapjoyAd==1){
			    	cleo.goTapjoyDisplayAd();
			    	gotoTapjoyAd = 0;
			    }
				
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("Debug", "Errorw");
			}
		
	}
	
	public void destroyAllTextures(){
		// Nothing happens before onSurfaceCreated has stored a GL object.
		if(pGL10!=null){
		for(int i=0;i<700;i++){
			if(mTextureId[i]!=-1){
			pGL10.glDeleteTextures(1,textures,i);
			}
		}
		Log.v("Debug", "Destroy all textures done.");
		}
	}

	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		device_width = width;
		device_height = height;
		gl.glViewport(0, 0,device_width,device_height);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// ---- Disable
		gl.glDisable(GL10.GL_DITHER);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        
        // ---- Hints
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glLoadIdentity();
        // ---- Projection Matrix
        gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Top is 0 and bottom is height, so y grows downward from the top-left corner, one unit
		// per pixel before scaling.
		gl.glOrthof(0, width, height, 0, -1, 1);
		scaleX = width/320.0f;
		scaleY = height/480.0f;
		
		
		// The touch scales are the inverse of the draw scales and turn touch pixels back into
		// 320x480 layout units.
		touchscaleX = 320.0f/width;
		touchscaleY = 480.0f/height;
		
		// With keepaspect on a 480x480 surface, scaleX is 1.5 and scaleY is 1.0, so scale is 1.0,
		// touchscale is 1.0 and xAdjust is (480-320)/2 = 80, centring the layout with 80-pixel
		// side bars.
		if(keepaspect){
			if(scaleX>scaleY){
				scale = scaleY;
				touchscale = 480.0f/height;
			} else {
				scale = scaleX;
				touchscale = 320.0f/width;
			}
			xAdjust = (width-(320.0f*scale))/2.0f;
			gl.glTranslatef(xAdjust, 0, 0);
			gl.glScalef(scale, scale,1);
			
			touchscaleX = touchscale;
			touchscaleY = touchscale;
		} else {
			gl.glScalef(scaleX,scaleY,1);
		}
        
		// ---- Revert
		gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
	}
}
