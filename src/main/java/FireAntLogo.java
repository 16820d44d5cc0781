/*
 * Plays a splash sequence one frame per Paint call, with a frame counter choosing what each frame
 * shows. The sequence opens with an old-film intro of grey specks, scratch lines and a drifting
 * crosshair. Two word images then flicker, slide in, shift colour and settle over a background
 * that fades in from black. Init must run before the first Paint, because it prepares the
 * recoloured word images and the pixel buffers that Paint reads. A MIDI jingle is prepared in the
 * constructor, started on frame 2 and closed when Paint first returns false at frame 120.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class FireAntLogo {

	/**
	 * Frames drawn so far; Paint increments it first, so the first frame sees 1 and every stage is
	 * chosen from this value.
	 */
	int count;
	/**
	 * Fade level for the background in frames 90 to 119, raised by 10 a frame and held at 255.
	 */
	int offset;
	int ScreenW,ScreenH;
	/**
	 * Positions of the horizontal and vertical crosshair lines of the intro, updated each frame
	 * below 65.
	 */
	int roX=0;
	int roY=0;
	/**
	 * State of the vertical wobble of roY: 0 is the initial drop, 1 moves it up and 2 moves it
	 * down.
	 */
	int isHuang01=0;
	/**
	 * Same three states for roX: 0 slides it right by 10 a frame, then 1 and 2 bounce it around 48
	 * to 50.
	 */
	int isHuang02=0;
	Image[] logoWenzi;
	/**
	 * ARGB pixels of the two word images after Init's recolouring; frame 89 replaces them with
	 * their final tinted copies.
	 */
	int[] pixels0;
	int[] pixels1;
	int width0,height0,width1,height1;
	/**
	 * source holds the background's pixels; blended is the faded copy drawn in frames 90 to 119
	 * and starts as all zeros.
	 */
	int[] source;
	int[] blended;
	int sourceW,sourceH;
	Player mPlayer;
	public FireAntLogo(int ScreenW,int ScreenH){
		this.ScreenW=ScreenW;
		this.ScreenH=ScreenH;
		mPlayer=null;
		 InputStream is = getClass().getResourceAsStream("/FireAntLogo/logo.mid");

	    try
	    {
	      // realize and prefetch acquire the player's resources up front, so start on frame 2 has
	      // less to do.
	      this.mPlayer = Manager.createPlayer(is, "audio/midi");
	      this.mPlayer.realize();
	      this.mPlayer.prefetch();

	    }
	    catch (Exception e) {
	    }
	    // Level 100 is the top of VolumeControl's 0 to 100 range.
	    VolumeControl vc = (VolumeControl)this.mPlayer.getControl("VolumeControl");
		vc.setLevel(100);
	}
	
	/**
	 * In both word images, every opaque black pixel (0xFF000000) is replaced with 0x00FFFFFF,
	 * which createRGBImage with processAlpha true draws as fully transparent. Paint's recolouring
	 * later uses that exact value to spot background pixels. The background image is copied into
	 * source, and blended is sized to match.
	 */
	public void Init(Image[] logoImg,Image back){
		logoWenzi=new Image[2];
		width0=logoImg[0].getWidth();
		height0=logoImg[0].getHeight();
		pixels0 = new int[width0 * height0];
		logoImg[0].getRGB(pixels0, 0, width0, 0, 0, width0, height0);
		for(int i=0;i<pixels0.length;i++){
			if(pixels0[i]==0xFF000000){
				pixels0[i]=0xFFFFFF;
			}
		}
		logoWenzi[0] = Image.createRGBImage(pixels0, width0, height0, true);
		
		width1=logoImg[1].getWidth();
		height1=logoImg[1].getHeight();
		pixels1 = new int[width1 * height1];
		logoImg[1].getRGB(pixels1, 0, width1, 0, 0, width1, height1);
		for(int i=0;i<pixels1.length;i++){
			if(pixels1[i]==0xFF000000){
				pixels1[i]=0xFFFFFF;
			}
		}
		logoWenzi[1] = Image.createRGBImage(pixels1, width1, height1, true);
		
		sourceW=back.getWidth();
		sourceH=back.getHeight();
		source=new int[sourceW*sourceH];
		blended=new int[sourceW*sourceH];
		back.getRGB(source, 0, sourceW, 0, 0, sourceW, sourceH);
	}
	/**
	 * Draws one frame and returns true on every call before frame 120. From frame 120 it closes
	 * the player and returns false.
	 */
	public boolean Paint(Graphics g){
		boolean isPlaying = true;
		count++;
		// Frame 1 clears to white with 10-pixel black bars top and bottom; later frames widen the
		// bars to 30 pixels, giving a letterbox over the noisy area.
		if (count==1) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, ScreenW, ScreenH);
			g.setColor(0);
			g.fillRect(0, 0,ScreenW, 10);
			g.fillRect(0, ScreenH-10,ScreenW, 10);
		}else if(count>1){
			 g.setColor(0);
			 g.fillRect(0, 0, ScreenW, 30);
			 g.fillRect(0, ScreenH-30, ScreenW, 30);
			 if(count==2){
				 try {
					 mPlayer.start();
				} catch (Exception e) {
				} 
			 }
		}
			// Frames 1 to 72 draw the film intro: 500 tiny specks of random grey brightness and 10
			// white lines at random heights, kept between the bars.
			if(count<=72){
				int temp=ScreenH-30;
				  int y, wid, hig, red;
			    for (int n = 0; n < 500; n++)
			    {
			      wid = Tools.GetRandom(1, 2);
			      hig =Tools.GetRandom(1, 2);

			      red = Tools.GetRandom(100, 200);
			      g.setColor(red, red, red);
			      g.fillRect(
			        Tools.GetRandom(0, ScreenW),
			        Tools.GetRandom(30, temp), wid, hig);
			    }

			    g.setColor(0xFFFFFF);
			    for (int n = 0; n < 10; n++)
			    {
			      y = Tools.GetRandom(30, temp);
			      g.drawLine(0, y, ScreenW, y);
			    }
				if(count<60){
					 // roY grows by count*6 a frame until it passes 40. Frames 1 to 4 give 6, 18,
					 // 36 and 60, so state 1 starts at frame 4; afterwards it bounces by random
					 // steps around 38 to 40.
					 if (this.isHuang01==0)
					 {
					   roY += (this.count * 6);
					   if (roY > 40)
					   {
					     this.isHuang01 = 1;
					   }
					 }
					 else if (isHuang01==1)
					 {
				     roY -= Tools.GetRandom(2, 10);
				     if (roY < 38)
				     {
				       isHuang01=2;
				     }
					 }
					 else if (isHuang01==2)
					 {
				     roY += Tools.GetRandom(2, 10);
				     if (roY > 40)
				     {
				      isHuang01=1;
				     }
					 }
					 // roX moves 10 a frame and reaches 60 at frame 6, which switches it to the
					 // random bounce.
					 if(isHuang02==0){
						  roX += 10;
						  if (roX > 50)
						  {
						       isHuang02=1;
						  }
					 }
					 else if(isHuang02==1){
						  roX -= Tools.GetRandom(1, 5);
						  if (roX < 48)
						  {
						    isHuang02=2;
						  }
					 }else if(isHuang02==2){
				      roX += Tools.GetRandom(1, 5);
				      if (roX > 50)
				      {
				       isHuang02=1;
				      }
					 }
					     g.setColor(79, 79, 79);
					     g.fillRect(0, roY+10, ScreenW, 2);
					     g.fillRect(roX, 0, 2, ScreenH);
				}else if(count>=60&&count<65){
 					// Frames 60 to 64 slide the crosshair toward the screen centre, 6 pixels right
 					// and 12 down per frame while it is still short of the centre.
 					if (roX < ScreenW/2) {
					      roX += 6;
					}
					if (roY < ScreenH/2-10) {
						roY += 12;
					}

					     g.setColor(79, 79, 79);
					     g.fillRect(0, roY+10, ScreenW, 2);
					     g.fillRect(roX, 0, 2, ScreenH);
					 
				}else if(count>=65&&count<=72){
					// Frames 65 to 72 switch to black with a white cross whose lines grow frame by
					// frame and shrink on frame 72; frames 67 and 68 draw no lines.
					g.setColor(0,0,0);
					g.fillRect(0, 0, ScreenW, ScreenH);
					g.setColor(255,255,255);
					if(count==65){
					g.drawLine(0, ScreenH/2, 10, ScreenH/2);
					}else if(count==66){
						g.drawLine(0, ScreenH/2, 60, ScreenH/2);
					}else if(count==69){
						g.drawLine(0, ScreenH/2, 110, ScreenH/2);
						g.drawLine(ScreenW/2, 50,ScreenW/2, 70);
					}else if(count>=70&&count<72){
						g.drawLine(0, ScreenH/2, 176, ScreenH/2);
						g.drawLine(ScreenW/2, 50,ScreenW/2, 170);
					}else if(count==72){
						g.drawLine(40, ScreenH/2, 120, ScreenH/2);
						g.drawLine(ScreenW/2, 80,ScreenW/2, 140);
					}
				}
			    // The bottom bar is redrawn after the noise so specks and lines do not show on it.
			    if(count==1){
				    g.setColor(0);
				    g.fillRect(0, ScreenH-10, ScreenW, 10);
				 }else if(count>1){
					 g.setColor(0);
					 g.fillRect(0, ScreenH-30, ScreenW, 30);
				 }
			}else{
				// setColor keeps only the low 24 bits, so this fill is black.
				g.setColor(0xFF000000);
				g.fillRect(0, 0, ScreenW, ScreenH);
			}
		
 			g.setColor(60,60,60);
 			// Logo stages start at frame 3, and each draws a grey (60,60,60) box behind the
 			// images.
 			if(count>=3){
				// Frames 20 to 34 flicker the first word: a random draw of 2 or 4 skips it, and
				// odd frames drop it 2 pixels for a shake.
				if(count>=20&&count<35){
	 			 	g.fillRect(60, 80, width0, height0+2);
				       int r = Tools.GetRandom(0, 10);
				       if ((r != 2) && (r != 4))
				       {
					        if (this.count % 2 == 0) {
					          g.drawImage(this.logoWenzi[0], 60, 80, Graphics.TOP | Graphics.LEFT);
							}
					        else{
					           g.drawImage(this.logoWenzi[0], 60, 82, Graphics.TOP | Graphics.LEFT);
					        }
				       }

	 			}else if(count>=35&&count<50){

	 	 			g.fillRect(115, 150, width1, height1+2);
				    int r = Tools.GetRandom(0, 8);
				    if ((r != 2) && (r != 4))
				    {
				      if (this.count % 2 == 0) {
				         g.drawImage(this.logoWenzi[1], 115, 150, Graphics.TOP | Graphics.LEFT);
				        }
				      else{
				         g.drawImage(this.logoWenzi[1], 115, 152, Graphics.TOP | Graphics.LEFT);
				        }
				    }
	 			}else if(count>=50&&count<70){
					 // The two words slide past each other. x is (count-50)*40 up to frame 53 (0
					 // to 120), creeps 1 a frame to 127 at frame 60, then jumps 40 a frame, giving
					 // 167 at frame 61. The second word uses ScreenW-x to mirror the first.
					 int x=0;
					 if(count<=53){
						 x=(count-50)*40;
					 }else if(count<=60){
						 x=(count-53)+120;
					 }else if(count<=69){
						 x=127+(count-60)*40;
					 }
 					 g.fillRect(x-20, 120, width0, height0);
					 g.drawImage(logoWenzi[0], x, 122, Graphics.TOP | Graphics.LEFT);
 
					 g.fillRect(ScreenW-x, 60, width1, height1);
					 g.drawImage(logoWenzi[1], ScreenW-x, 62, Graphics.TOP | Graphics.LEFT);
	 			}else if(count>=70&&count<90){
 					 int y=0;
 					 if(count==70){
 						 g.drawImage(logoWenzi[0], -20, 220, Graphics.TOP | Graphics.LEFT);
 						 g.drawImage(logoWenzi[1], 145, 220, Graphics.TOP | Graphics.LEFT);
 					 }else if(count==71){
 						 g.drawImage(logoWenzi[0], 30, 220, Graphics.TOP | Graphics.LEFT);
 						 g.drawImage(logoWenzi[1], 95, 220, Graphics.TOP | Graphics.LEFT);
 					 }else{
					 // Frames 72 to 89 rebuild tinted copies each frame from the saved pixels,
					 // using GetNextColor with a step of (count-71)*10, which is 10 at frame 72
					 // and 180 at frame 89. Background pixels become 0 and draw black, since
					 // drawRGB ignores alpha here.
					 int[] logo00=new int[width0*height0];
					 int[] logo01=new int[width1*height1];

	 					if(count<=89){
	 						for(int i=0;i<pixels0.length;i++){
	 							if(pixels0[i] !=0xFFFFFF){
	 								logo00[i]=Tools.GetNextColor(pixels0[i], 0xae1e23,(count-71)*10,180);
	 							}else{
	 								logo00[i]=0;
	 							}
	 						}
	 						for(int i=0;i<pixels1.length;i++){
	 							if(pixels1[i] !=0xFFFFFF){
	 								logo01[i]=Tools.GetNextColor(pixels1[i], 0xae1e23,(count-71)*10,180);
	 							}else{
	 								logo01[i]=0;
	 							}
	 						}
	 						// At frame 89 the tinted copies replace the originals, so frames 90 to
	 						// 101 draw the final colours.
	 						if(count==89){
		 						pixels0=logo00;
		 						pixels1=logo01;
	 						}
	 					}
						// Odd and even frames set y a few pixels below or above 170 for a shake.
						if (count%2 == 0) {
							y = (170- Tools.GetRandom(1,5));
						}else if(count%2==1){
							y = (170+Tools.GetRandom(1,5));
						}
	 					g.drawRGB(logo00, 0,width0,60, y, width0,height0, false);
	 					g.drawRGB(logo01, 0,width1,125, y, width1,height1, false);
 					}
	 			}else if(count>=90&&count<300){
 					// From frame 120 the player is closed and released once, and every call
 					// returns false.
 					if(count>=120){
 						if(mPlayer!=null){
		 					mPlayer.close();
		 					mPlayer = null;
		 					System.gc();
 						}
 						return false;
 					}
	 					// offset is 10 at frame 90 and is capped at 255 from frame 115. Each
	 					// non-black background pixel is blended from black toward its own colour
	 					// by Tools.bianse at that level. Pure black pixels leave blended at its
	 					// initial zero.
	 					offset+=10;
	 					if(offset>255){
	 						offset=255;
	 					}
						for(int i=0;i<source.length;i++){
							if(source[i]!=0xFF000000){
								blended[i]=Tools.bianse(0xFF000000, source[i],offset);
					 		}
						}
						g.drawRGB(blended, 0,sourceW,(ScreenW-sourceW)/2, (ScreenH-sourceH)/2,sourceW, sourceH, false);
					 
	 					// Until frame 101 the tinted words keep shaking over the fading
	 					// background.
	 					if(count<102){
	 						if(count==98){
	 						}
										int y = 0;
										if (count%2 == 0) {
											y = (170- Tools.GetRandom(1,3));
										}else if(count%2==1){
											y = (170+Tools.GetRandom(1,3));
										}
					 					g.drawRGB(pixels0, 0,width0,60, y, width0,height0, false);
					 					g.drawRGB(pixels1, 0,width1,125, y, width1,height1, false);
	 					}
	 			}
 			}

		return isPlaying;
	}
	
}
