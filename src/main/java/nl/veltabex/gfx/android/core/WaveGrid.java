/*
 * Builds a grid of (countX + 1) × (countY + 1) vertices centred on the origin, spanning dimensionX
 * by dimensionY in XY. When waveScales is set, each vertex gets a height z from weighted sines and
 * cosines, sunk towards -amplitude near the rim. One quad of four neighbouring vertices is then
 * added per cell.
 */
package nl.veltabex.gfx.android.core;

import app.moga.util.Color2;
import app.moga.util.Vec2;
import nl.veltabex.types.Vector3;

public class WaveGrid extends Mesh
{
	public float waveLength;
	
	public float uvScale;
	
	public WaveGrid(float dimensionX, float dimensionY, int countX, int countY, long rgb1, boolean waveScales, int waveOffset, int waveAmntOffset,
      float amplitude, boolean normals, boolean uvebos)
   {
      super(countX * 4 * countY, countX * 2 * countY, true, false, normals, uvebos);
      boundingBox.extend(new Vector3(-dimensionX/2.0f,  dimensionY/2.0f, 0));
      boundingBox.extend(new Vector3(dimensionX/2.0f,  -dimensionY/2.0f, 0));
   
      float[] tmp = new float[4];
      
      // Cell size: dimensionX 10 with countX 5 gives 2.
      tmp[0] = dimensionX / (float)countX;
      tmp[1] = dimensionY / (float)countY;
  
      new Color2().setArgb(rgb1);
      
      // waveLength is dimensionX / countY * 8 and uvScale reduces to 8 / countY; dimensionX 10
      // with countY 20 gives 4 and 0.4.
      waveLength = (dimensionX/(float)countY)*8;
      uvScale = 1.0f/(dimensionX/waveLength);
   
      // Both frequencies give eight full periods across the grid, wfx along rows and wfy along
      // columns; wfoff shifts the phase by waveOffset / waveAmntOffset of a turn.
      float wfx = (float)(2.0 * Math.PI / (double)countY) * 8.0f;
      float wfy = (float)(2.0 * Math.PI / (double)countX) * 8.0f;
      float wfoff = (float)(2.0 * Math.PI / (double)waveAmntOffset) * waveOffset;
      
      for(int y = 0; y <= countY; y++)
      {
         for(int x = 0; x <= countX; x++)
         {
            float dashRatio = 0.0f;
            float x1 = tmp[0] * x;
            float z1 = tmp[1] * y;
            
            z1 -= (dimensionY/2.0f);
            x1 -= (dimensionX/2.0f);
            float z = 0.0f;
            
            if(waveScales == true)
            {
               float fy = wfx * y;
               float fx = wfy * x;
               // The weights add up to 7.8, so dividing by about 7.8 keeps z within ±amplitude.
               z = (((float) Math.sin(fy + wfoff) * 1.5f
                       + (float) Math.cos(fx + wfoff) * 1.3f
                       + (float) Math.sin(fy * 2.0f + wfoff) * 1.2f
                       + (float) Math.cos(fx * 4.0f + wfoff) * 1.5f
                       + (float) Math.sin(fy * 4.0f + wfoff) * 1.2f
                       + (float) Math.cos(fx * 2.0f + wfoff) * 1.1f
                     ) / 7.7999997f) * amplitude;
                     
               // Flatten the waves towards the edge of the grid
               float tx = 0;
               float ty = 0;
               // Distance from the grid centre at (tx, ty) = (0, 0).
               float outerRad = (tx - x1) * (tx - x1) + (ty - z1) * (ty-z1);
               outerRad = (float) Math.sqrt(outerRad);
               // Inside dimensionX / 4 of the centre the wave is kept whole; beyond it the weight
               // falls linearly to 0 over another dimensionX / 4. With dimensionX 8, a radius of 3
               // gives at = 1 and a weight of 0.5.
               float in = ((dimensionX/2.0f) - (dimensionX/4.0f) );
                              
               if(outerRad > in)
               {
                  float at = (dimensionX/4.0f) - (outerRad-in);
                     
                  float sub = 0;
                  if(at< 0)
                  {
                     sub = 0.0f;
                  }else
                  {
                     sub = at/(dimensionX/4.0f);
                     if(sub > 1)
                     {
                        sub = 1;
                     }
                  }
     
                  dashRatio = sub;
               }else
               {
                  dashRatio = 1;
               }
            
               // A weight of 0 gives z = -amplitude, so the rim sits flat at the lowest point.
               z = z * dashRatio - ((1.0f - dashRatio) * amplitude);
            }
            
            final Vector3 point = new Vector3(tmp[0] * x-(dimensionX/2.0f), tmp[1] * y-(dimensionY/2.0f), z);
            // v is flipped, so row 0 gets v = 1 and the last row v = 0.
            final Vec2 uv = new Vec2(x  / (float)countX, 1.0f - ( y / (float)countY));
            updateVertices(point, uv, null);
         }
      }
   
      // From here countX is the number of vertices per row, used as the row stride below.
      countX++;  
          
      // One quad per grid cell
      for(int y = 1; y <= countY; y++)
      {
         for(int x = 1; x < countX; x++)
         {
            // a is vertex (x, y), d its left neighbour, b and c the two vertices one row down.
            // With countX 3, the stride is 4 and x = y = 1 gives a = 5, b = 0, c = 1, d = 4.
            int a = y * countX + x;
            int b = a - 1 - countX;
            int c = b + 1 ;
            int d = a - 1;
            this.setFaceIndices(b,c,a,d);
         }
      }
   }
}
