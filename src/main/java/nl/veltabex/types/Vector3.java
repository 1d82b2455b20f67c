/*
 * A mutable float triple used both as a position or direction and as a triple of angles in
 * degrees; toAngles puts pitch in x and heading in z, and rotate reads x, y and z as rotation
 * angles. It is written as three raw floats by write and read back in the same order by the
 * DataInputStream constructor, while the Simple XML annotations map the fields to attributes of an
 * n3d element. Several static methods return or fill the shared vectors SCRATCH and
 * SCRATCH_RESULT, and lookAt uses SCRATCH_ANGLES, so each such call overwrites the previous result
 * and callers must copy it before calling again.
 */
package nl.veltabex.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="n3d")
public class Vector3{
	
	@Attribute(name="x")
	public float x;
	
	@Attribute(name="y")
	public float y;
	
	@Attribute(name="z")
	public float z;
	
	/**
	 * Builds a unit direction from heading and elevation in degrees: x=sin(h)cos(e),
	 * y=cos(h)cos(e), z=sin(e). For example, heading 90 and elevation 0 give (1,0,0), and
	 * elevation 300 tilts the vector below the xy plane. Inputs outside 0..360 throw, and 360
	 * wraps to 0.
	 */
	public static void fromAngles(float heading,float elev,Vector3 dst,boolean precise){
		if ((elev<0)||(elev>360))throw new RuntimeException("n3d:f3cv:elev"+elev);
		if ((heading<0)||(heading>360))throw new RuntimeException("n3d:f3cv:hdng"+heading);
		elev=elev % 360;
		heading=heading % 360;
		if(heading<0)heading+=360;
		if(elev<0)elev+=360;
		
		if(precise){
			float sh = (float) Math.sin( heading * DEG_TO_RAD);
			float ch = (float) Math.cos(heading * DEG_TO_RAD);
			float se = (float) Math.sin(elev * DEG_TO_RAD);
			float ce = (float) Math.cos(elev * DEG_TO_RAD);
			dst.x=sh*ce;
			dst.y=ch*ce;
			dst.z=se;
		}else{
		// The table path truncates to whole degrees, so heading 45.9 uses entry 45; after the
		// modulo the index stays in 0..359.
		int h= (int) heading;
		int e= (int) elev;
		float sh=SIN_TABLE[h];
		float ch=COS_TABLE[h];
		float se=SIN_TABLE[e];
		float ce=COS_TABLE[e];
			dst.x=sh*ce;
			dst.y=ch*ce;
			dst.z=se;
		}
	}
	/**
	 * Throws if any component is NaN or infinite.
	 */
	private void checkFinite(){
		if(Float.isNaN(x)||Float.isInfinite(x)||Float.isNaN(y)||Float.isInfinite(y)||
			Float.isNaN(z)||Float.isInfinite(z))
			throw new RuntimeException("n3d:nan");
	}
	
	/**
	 * Three big-endian floats in x, y, z order, which the DataInputStream constructor expects.
	 */
	public void write(DataOutputStream oos)throws IOException{
		oos.writeFloat(x);
		oos.writeFloat(y);
		oos.writeFloat(z);
	}
	/**
	 * Indexed by whole degrees 0..360 inclusive, hence 361 entries.
	 */
	public static final float[] SIN_TABLE = new float[361];
	public static final float[] COS_TABLE = new float[361];
	
	static{
		float toRadians=(float) (Math.PI/180.0);
		for(int a=0;a<361;a++){
			SIN_TABLE[a] = (float) Math.sin(a*toRadians);
			COS_TABLE[a] = (float) Math.cos(a*toRadians);
		}
	}
	
	/**
	 * Reference point for getPitch and getHeading; changing it shifts every result they
	 * return.
	 */
	public static final Vector3 ORIGIN=new Vector3();
	/**
	 * Public scratch vector that segmentsIntersect overwrites on every hit.
	 */
	public static final Vector3 SCRATCH=new Vector3();
	private static Vector3 SCRATCH_RESULT=new Vector3();
	private static Vector3 SCRATCH_ANGLES=new Vector3();
	/**
	 * Tests two segments for intersection in the xy plane. On success the
	 * intersection point is stored in SCRATCH.
	 */
	public static final boolean segmentsIntersect(Vector3 l1a,Vector3 l1b,Vector3 l2a,Vector3 l2b){
		float dx1=l1b.x-l1a.x;
		float dy1=l1b.y-l1a.y;
		float dx2=l2b.x-l2a.x;
		float dy2=l2b.y-l2a.y;
		// Denom is the 2D cross product of the two directions. For parallel segments it is zero,
		// so s and t become infinite or NaN, every range test fails, and false is returned. s is
		// the parameter along the second segment and t the parameter along the first. For
		// (0,0)-(2,2) against (0,2)-(2,0), denom=-8 and s=t=0.5, giving the point (1,1,0).
		float denom = (-dx2 * dy1 + dx1 * dy2);
		float s = (-dy1 * (l1a.x - l2a.x) + dx1 * (l1a.y - l2a.y)) / denom;
    	float t = ( dx2 * (l1a.y - l2a.y) - dy2 * (l1a.x - l2a.x)) / denom;
		if((s>=0)&&(s<=1)&&(t>=0)&&(t<=1)){
			SCRATCH.set(l1a.x+dx1*t,l1a.y+dy1*t,0); //interpolate!
			return true;
		}
		return false;
	}
	
	public Vector3(){
		x=0;
		y=0;
		z=0;
	}
	/**
	 * Returns the length before scaling. A zero vector is left unchanged instead of being divided
	 * by zero.
	 */
	public float normalize(){
		float len=this.length();
		if((len!=0)&&(len!=1)){
			float inv=1/len;
			x*=inv;
			y*=inv;
			z*=inv;
		}
		return len;
	}
	public static final float DEG_TO_RAD=(float)(Math.PI/180.0);
	public static final float RAD_TO_DEG=(float)(180.0/Math.PI);
	
	
	private static final float PI=(float)Math.PI;
	public static final int MAX_COUNT=96;
	private static final boolean ENABLE_CHECKS = false;
	public void check(boolean ok){
	}
	public void selfTest(){
		Vector3 test=new Vector3();
		//no roll
		test.set(0,1,0);
		check(ORIGIN.pitchTo(test)==0);
		test.set(0,-1,0);
		check(ORIGIN.pitchTo(test)==0);
		test.set(0,1,1);
		check(ORIGIN.pitchTo(test)==45);
		test.set(0,1,-1);
		check(ORIGIN.pitchTo(test)==-45);
		test.set(0,0,1);
		check(ORIGIN.pitchTo(test)==90);
		test.set(0,0,-1);
		check(ORIGIN.pitchTo(test)==-90);
		test.set(0,-1,1);
		check(ORIGIN.pitchTo(test)==+45);
		test.set(0,-1,-1);
		check(ORIGIN.pitchTo(test)==-45);
	}
	/**
	 * Elevation of this vector above the xy plane in degrees, in [-90,90]; for example, (0,1,1)
	 * gives 45 and (0,0,-1) gives -90.
	 */
	public float getPitch(){
		return(ORIGIN.pitchTo(this));
	}
	/**
	 * Degrees in [0,360), with 0 along +y and 90 along +x, matching fromAngles.
	 */
	public float getHeading(){
		return(ORIGIN.headingTo(this));
	}
	public Vector3(DataInputStream ais) throws IOException {
		x=ais.readFloat();
		y=ais.readFloat();
		z=ais.readFloat();
	}

	public boolean isZero() {
		return(x==0)&&(y==0)&&(z==0);
	}
	
	public float length(){
		return(float)Math.sqrt(x*x+y*y+z*z);
	}
	public float lengthXY(){
		return (float)Math.sqrt(x*x+y*y);
	}
	public String toString(){
		return x+","+y+","+z;
	}
	public void wrapAngles(){
		
		x=x%360;
		if(x<0)x+=360;
		y=y%360;
		if(y<0)y+=360;
		z=z%360;
		if(z<0)z+=360;
	}
	public static float dot(Vector3 a,Vector3 b){
		return a.x*b.x+a.y*b.y+a.z*b.z;
	}
	public static Vector3 add(Vector3 v1,Vector3 v2){
		return new Vector3(v1.x+v2.x,v1.y+v2.y,v1.z+v2.z);
	}
	public static Vector3 subtract(Vector3 v1,Vector3 v2){
		return new Vector3(v1.x-v2.x,v1.y-v2.y,v1.z-v2.z);
	}
	public Vector3(Vector3 v) {
		copyFrom(v);
	}
	public void scale(float s){
		x=x*s;
		y=y*s;
		z=z*s;
	}
	/**
	 * Zero leaves the vector unchanged rather than producing infinities.
	 */
	public void divide(float s){
		if((s!=0)&&(s!=1)){
			s=1/s;
			x=x*s;
			y=y*s;
			z=z*s;
		}
	}
	public Vector3 clone() {
		return new Vector3(x,y,z);
	}
	
	/**
	 * Keeps the deltas from the last isInRange call so that getDistance can reuse them. If
	 * isInRange returned early on one axis, dSquared still holds the previous call's value.
	 */
	public static class RangeTester{
		private float dx,dy,dz,dSquared;

		/**
		 * rSquared must be radius*radius. The per-axis checks reject far points before any
		 * multiplication, and the strict < excludes points exactly at the radius.
		 */
		public boolean isInRange(Vector3 from,Vector3 to,float radius,float rSquared) {
			dx=to.x-from.x;
			if(dx<0)dx=-dx;
			if(dx>radius)return false;
			dy=to.y-from.y;
			if(dy<0)dy=-dy;
			if(dy>radius)return false;
			dz=to.z-from.z;
			if(dz<0)dz=-dz;
			if(dz>radius)return false;
			dSquared=dx*dx+dy*dy+dz*dz;
			return dSquared<rSquared;
		}
		public float getDistance() {
			
			return (float) Math.sqrt(dSquared);
		}
	}

	/**
	 * Computes v2 × v1, the negation of v1 × v2; for example, v1=(1,0,0) and v2=(0,1,0) give
	 * (0,0,-1).
	 */
	public static Vector3 cross(Vector3 v1,Vector3 v2){
		Vector3 v3=new Vector3();
		v3.x = v2.y*v1.z - v2.z*v1.y;
		v3.y = v2.z*v1.x - v1.z*v2.x;
		v3.z = v2.x*v1.y - v2.y*v1.x;
		return v3;
	}
	public static Vector3 componentProduct(Vector3 a,Vector3 b){
		return new Vector3(a.x*b.x,a.y*b.y,a.z*b.z);
	}
	public float distanceTo(Vector3 target) {
		float xval=x-target.x;
		float yval=y-target.y;
		float zval=z-target.z;
		return(float)Math.sqrt(xval*xval+yval*yval+zval*zval);
	}
	public float distanceXY(Vector3 to) {
		float xval=x-to.x;
		float yval=y-to.y;
		return(float)Math.sqrt(xval*xval+yval*yval);
	}
	/**
	 * rotate and inverseRotate undo each other. rotate(x,y,z) applies y, x, then z with the given
	 * angles, and rotateEuler applies z, x, then y with the angles negated.
	 */
	public void rotate(Vector3 camera) {
		rotate(camera.x,camera.y,camera.z);
	}
	public void inverseRotate(Vector3 camera) {
		rotateEuler(camera.x,camera.y,camera.z);
	}
	/**
	 * Angles are negated and applied in reverse order (z, x, then y), which undoes rotate.
	 */
	public void rotateEuler(float xa,float ya,float za){
		if(isZero())return;
		xa=-xa;
		xa=xa * DEG_TO_RAD;
		float sx = (float) Math.sin(xa);
		float cx = (float) Math.cos(xa);
		ya=-ya;
		ya=ya * DEG_TO_RAD;
		float sy = (float) Math.sin(ya);
		float cy = (float) Math.cos(ya);
		za=-za;
		za=za* DEG_TO_RAD;
		float sz= (float) Math.sin(za);
		float cz=(float) Math.cos(za);
		//first rotate on z
		set((x*cz)+(y*sz),((y*cz)-(x*sz)),z);
		set(x,((y*cx)-(z*sx)),z*cx+(y*sx));
		set((z*sy)+x*cy,y,z*cy-(x*sy));
	}
	/**
	 * Rotates the unit y vector by this orientation and converts it to angles,
	 * which are written into target and returned.
	 */
	public Vector3 lookAt(Vector3 target){
		// SCRATCH_ANGLES is shared, so only the values copied into target survive the next call.
		SCRATCH_ANGLES.set(0, 1, 0);
		SCRATCH_ANGLES.rotate(this);
		return SCRATCH_ANGLES.toAngles(target);
	}
	public Vector3 copyFrom(Vector3 target) {
		x=target.x;
		y=target.y;
		z=target.z;		
		return this;
	}
	/**
	 * Each set uses the values left by the previous step, so the axis order matters: y (xz plane),
	 * then x (yz plane), then z (xy plane). A zero vector returns early because no rotation can
	 * change it.
	 */
	public void rotate(float xa,float ya,float za) {
		if(isZero())return;
		za=za* DEG_TO_RAD;
		float sz= (float) Math.sin(za);
		float cz=(float) Math.cos(za);
		xa=xa* DEG_TO_RAD;
		float sx = (float) Math.sin(xa);		
		float cx = (float) Math.cos(xa);
		ya=ya* DEG_TO_RAD;
		float sy = (float) Math.sin(ya);
		float cy = (float) Math.cos(ya);

		set(x*cy+(z*sy),y,z*cy-(x*sy));
		set(x,y*cx-(z*sx),z*cx+(y*sx));
		set(x*cz+y*sz,y*cz-(x*sz),z);
	}
	
	public void rotateZ(float az) {
		throw new RuntimeException("n3d:rza-used");
	}
	/**
	 * Heading goes into z and pitch into x, with pitch wrapped into [0,360), so -45 becomes 315; y
	 * is left untouched.
	 */
	public Vector3 toAngles(Vector3 dest){
		dest.z=getHeading();
		dest.x=getPitch();
		if(dest.x<0)dest.x+=360;
		return dest;
	}
	public void subtract(Vector3 other) {
		x-=other.x;
		y-=other.y;
		z-=other.z;
	}
	public void wrapSignedAngles(){
		if(x>180)x-=360;
		if(y>180)y-=360;
		if(z>180)z-=360;
	}

	/**
	 * Pitch of the direction from this point to camera: when camera is higher, z-camera.z is
	 * negative, the atan2 result exceeds 90 and the pitch is positive.
	 */
	public float pitchTo(Vector3 camera) {
		return -90+((180/PI)*(float)Math.atan2(distanceXY(camera),z-camera.z));
	}
	/**
	 * This is the OpenGL coordinate system: y is negative forward.
	 */
	public float headingTo(Vector3 camera) {
		// atan2(-dx,-dy)+180 equals the heading of camera minus this, so from ORIGIN the vector
		// (1,0) gives 90.
		float heading=(float)Math.atan2(x-camera.x,y-camera.y);
		heading*=RAD_TO_DEG;
		int quadrant=heading<0?-1:heading==0?0:1;
		heading+=180;
		// The % operator keeps the sign, so the loop lifts negative results into [0,360), and 360
		// itself becomes 0.
		heading%=360;
		while(heading<0)heading+=360;
		return heading;
	}
	
	
	public Vector3(float x2, float y2, float z2) {
		x=x2;
		y=y2;
		z=z2;
	}

	/**
	 * Projects this point onto the line through l1 and l2 (x and y only).
	 * The result is a shared scratch vector.
	 */
	public Vector3 intersectLines(Vector3 l1, Vector3 l2) {
		// Line one passes through l1 and l2 as A1·x+B1·y=C1, and line two is its perpendicular
		// through this point. Cramer's rule solves the pair. delta equals A1²+B1², which is zero
		// only when l1 and l2 coincide in xy; in that case this point is returned. The z component
		// of the result is not written. For l1=(0,0), l2=(2,0) and this=(1,5), the result is
		// (1,0).
		float A1 = l1.y-l2.y;
		float B1=l2.x-l1.x;
		float C1 = A1*l1.x + B1*l1.y;
		float A2=-B1;
		float B2=A1;
		float C2 = A2*x + B2*y;
		float delta = A1*B2 - A2*B1;
		if(delta!=0){
			SCRATCH_RESULT.x=(B2*C1-B1*C2)/delta;
			SCRATCH_RESULT.y=(A1*C2-A2*C1)/delta;
		}else{
			SCRATCH_RESULT.x=x;
			SCRATCH_RESULT.y=y;
		}
		return SCRATCH_RESULT;
		
		
	}
	public Vector3 offset(float xa,float ya,float za){
		return new Vector3(x+xa,y+ya,z+za);
	}
	public boolean matches(Vector3 other) {
		return other.x==x&&other.y==y&&other.z==z;
	}
	public void rotateY(float ya) {
		throw new RuntimeException("n3d:rya-used");		
	}
	public void rotateX(float xa) {
		throw new RuntimeException("n3d:rxa-used");		
	}
	/**
	 * Signed angle of the heading toward from, relative to angle, in [-180,180].
	 */
	public float angleTo(float angle, Vector3 from) {
		return angleDifference(headingTo(from),angle);
	}
	public void translate(float loX, float loY, float loZ) {
		x+=loX;
		y+=loY;
		z+=loZ;
	}
	/**
	 * The same cheap per-axis rejection as RangeTester, without keeping state. isNear below tests
	 * only x and y.
	 */
	public final boolean isWithin(Vector3 l1, float l2) {
		float dx=x-l1.x;
		if(dx<0)dx=-dx;
		if(dx>l2)return false;
		float dy=y-l1.y;
		if(dy<0)dy=-dy;
		if(dy>l2)return false;
		float dz=z-l1.z;
		if(dz<0)dz=-dz;
		if(dz>l2)return false;
		return dx*dx+dy*dy+dz*dz < l2*l2;
	}
	public final boolean isNear(Vector3 l1, float l2) {
		float dx=x-l1.x;if(dx<0)dx=-dx;
		if(dx>l2)return false;
		float dy=y-l1.y;
		if(dy<0)dy=-dy;
		if(dy>l2)return false;
		return dx*dx+dy*dy < l2*l2;
	}
	/**
	 * Linear weight that is 1 on the cone's axis and 0 at or beyond half the width. For example,
	 * width 90 and an offset of 15 degrees give 1-15/45≈0.67.
	 */
	public float falloff(float myHeading,Vector3 target, float relativeOrientation, float width) {
		float heading=angleTo(myHeading,target);
		float half_width=width/2;
		heading=angleDifference(heading,relativeOrientation);
		if(heading<0)heading=-heading;
		if(heading>half_width)return 0;
		if(heading==0)return 1;
		return 1-heading/half_width;
		
	}
	/**
	 * Returns the signed difference angle1-angle2, wrapped to [-180,180].
	 */
	public static final float angleDifference(float angle1, float angle2) {
		// Both angles are first wrapped into [0,360), so their difference lies within (-360,360)
		// and one correction brings it into range; for example, 10 and 350 give 20.
		angle2%=360;
		angle1%=360;
		if(angle1<0)angle1+=360;
		if(angle2<0)angle2+=360;
		angle1-=angle2;
		if(angle1<-180)
			angle1+=360;
		else if (angle1>180)
			angle1-=360;
			
		return angle1;
	}
	/**
	 * Wraps an angle into [0,360). The angle can be positive or negative.
	 */
	public static float normalizeAngle (float angle1){
		float result=(angle1%360);
		if(result<0)
			result+=360;
		return result;
		
	}
	/**
	 * A vector of random length in [dist_min,dist_max) along +y, turned by a random angle about z
	 * only and then offset by pos, so z equals pos.z.
	 */
	public Vector3 randomize(Vector3 pos,float dist_min,float dist_max) {
		set(0,(dist_min+(float)(Math.random()*(dist_max-dist_min))),0);
		rotate(0,0,359.9f*(float)Math.random());
		add(pos);
		return this;
	}
	public void add(Vector3 pos) {
		x+=pos.x;
		y+=pos.y;
		z+=pos.z;
		
	}
	public Vector3 set(float x2, float y2, float z2) {
		x=x2;
		y=y2;
		z=z2;
		return this;
		
	}
	/**
	 * Tests only whether any of d's eight corners lies inside c, so a d that encloses c with no
	 * corner inside returns false.
	 */
	public static boolean boxIntersects(Vector3 c1, Vector3 c2, Vector3 d1, Vector3 d2) {
		if(containsPoint(c1,c2,d1.x,d1.y,d1.z))return true;
		if(containsPoint(c1,c2,d2.x,d1.y,d1.z))return true;
		if(containsPoint(c1,c2,d2.x,d1.y,d2.z))return true;
		if(containsPoint(c1,c2,d1.x,d1.y,d2.z))return true;
		
		if(containsPoint(c1,c2,d1.x,d2.y,d1.z))return true;
		if(containsPoint(c1,c2,d2.x,d2.y,d1.z))return true;
		if(containsPoint(c1,c2,d2.x,d2.y,d2.z))return true;
		if(containsPoint(c1,c2,d1.x,d2.y,d2.z))return true;
		return false;
	}
	/**
	 * c1 carries the minimum x with the maximum y and z, and c2 the maximum x with the minimum y
	 * and z.
	 */
	public static boolean containsPoint(Vector3 c1,Vector3 c2,float x,float y,float z){
		if(x<c1.x)return false;
		if(x>c2.x)return false;
		if(y>c1.y)return false;
		if(y<c2.y)return false;
		if(z>c1.z)return false;
		if(z<c2.z)return false;
		return true;
	}
	public static boolean isInBox(Vector3 c1,Vector3 c2,Vector3 pos){
		if(pos.x<c1.x)return false;
		if(pos.x>c2.x)return false;
		if(pos.y>c1.y)return false;
		if(pos.y<c2.y)return false;
		if(pos.z>c1.z)return false;
		if(pos.z<c2.z)return false;
		return true;
	}
	  
}
