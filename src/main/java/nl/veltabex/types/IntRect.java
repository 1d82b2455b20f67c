package nl.veltabex.types;

/**
 * Integer rectangle with public mutable edges. right and bottom are exclusive: containsPoint
 * accepts x only up to right-1. It counts as empty when left >= right or top >= bottom.
 */
public final class IntRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
    
    public IntRect() {
    }
    
    public IntRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    
    public IntRect(IntRect r) {
        // A null source gives the all-zero, empty rectangle.
        if (null == r) {
            left = top = right = bottom = 0;
        } else {
            left = r.left;
            top = r.top;
            right = r.right;
            bottom = r.bottom;
        }
    }
    
    @Override 
    public String toString() {
		return new StringBuilder(32).append("Rect(")
			.append(left).append(", ")
			.append(top).append(" - ").append(right).append(", ")
			.append(bottom).append(")").toString();
    }
   
    /**
     * Returns true if the rectangle is empty (left >= right or top >= bottom)
     */
    public final boolean isEmpty() {
        return left >= right || top >= bottom;
    }
    
    /**
     * @return the rectangle's width. This does not check for a valid rectangle 
     * (i.e. left <= right) so the result may be negative.
     */
    public final int width() {
        return right - left;
    }
    
    /**
     *  @return the rectangle's height. This does not check for a valid rectangle 
     * (i.e. top <= bottom) so the result may be negative.
     */
    public final int height() {
        return bottom - top;
    }

    /**
     * @return the horizontal center of the rectangle. If the computed value
     *         is fractional, this method returns the largest integer that is 
     *         less than the computed value. 
     */
    public final int centerX() {
        // The shift rounds toward negative infinity: left -3 and right 0 give -2, where division
        // by 2 would give -1. The int sum can overflow for edges near the int limits.
        return (left + right) >> 1;
    }
    
    /**
     * @return the vertical center of the rectangle. If the computed value
     *         is fractional, this method returns the largest integer that is 
     *         less than the computed value. 
     */
    public final int centerY() {
        return (top + bottom) >> 1;
    }
    
    /**
     * @return the exact horizontal center of the rectangle as a float.
     */
    public final float centerXFloat() {
        // The sum is taken in int before conversion, so it can overflow just as in centerX.
        return (left + right) * 0.5f;
    }
    
    /**
     * @return the exact vertical center of the rectangle as a float.
     */
    public final float centerYFloat() {
        return (top + bottom) * 0.5f;
    }
    
    public void clear() {
		bottom = right = top = left = 0;
    }
    
    public void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    
    public void copyFrom(IntRect src) {
        left = src.left;
        top = src.top;
        right = src.right;
        bottom = src.bottom;
    }
    
    public void moveTo(int x, int y) {
        // right and bottom must move before left and top are replaced, because they use the old
        // left and top; width and height are kept.
        right += x - left;
        bottom += y - top;
        left = x;
        top = y;
    }
    
    /** 
     * Offset the rectangle by adding dx to its left and right coordinates, and
     * adding dy to its top and bottom coordinates.
     * @param dx The amount to add to the rectangle's left and right coordinates
     * @param dy The amount to add to the rectangle's top and bottom coordinates
     */
    public void translate(int dx, int dy) {
        left += dx;
        top += dy;
        right += dx;
        bottom += dy;
    }
    
    /**
     * Inset the rectangle by (dx,dy). If dx is positive, then the sides are
     * moved inwards, making the rectangle narrower. If dx is negative, then the
     * sides are moved outwards, making the rectangle wider. The same holds true
     * for dy and the top and bottom.
     *
     * @param dx The amount to add(subtract) from the rectangle's left(right)
     * @param dy The amount to add(subtract) from the rectangle's top(bottom)
     */
    public void inflate(int dx, int dy) {
        left += dx;
        top += dy;
        right -= dx;
        bottom -= dy;
    }
    
    /**
     * Returns true iff the 4 specified sides of a rectangle are inside or equal
     * to this rectangle. i.e. is this rectangle a superset of the specified 
     * rectangle.
     *
     * An empty rectangle never contains another rectangle.
     *
     * @param left The left side of the rectangle being tested for containment
     * @param top The top of the rectangle being tested for containment
     * @param right The right side of the rectangle being tested for containment
     * @param bottom The bottom of the rectangle being tested for containment
     * @return true iff the the 4 specified sides of a rectangle are inside or 
     * equal to this rectangle
     */
    public boolean containsRect(int left,int top,int right,int bottom) {
        // An empty this never contains anything. The specified rectangle is not checked, so an
        // empty one lying within the edges counts as contained.
        return this.left < this.right && this.top < this.bottom
            && this.left <= left && this.top <= top
            && this.right >= right && this.bottom >= bottom;
    }
    public boolean containsRect(IntRect r){
		return containsRect(r.left,r.top,r.right,r.bottom);
    }
    public boolean containsPoint(int x,int y){
		// Empty rectangles contain no point, and the right and bottom edges are excluded.
		return left < right && top < bottom &&
			x >= left && x < right && y >= top && y < bottom;
    }

    /**
     * If the specified rectangle intersects this rectangle, return true and set
     * this rectangle to that intersection, otherwise return false and do not
     * change this rectangle. No check is performed to see if either rectangle
     * is empty. To just test for intersection, use intersects()
     *
     * @param left The left side of the rectangle being intersected with this rectangle
     * @param top The top of the rectangle being intersected with this rectangle
     * @param right The right side of the rectangle being intersected with this 
     *     rectangle.
     * @param bottom The bottom of the rectangle being intersected with this 
     *     rectangle.
     * @return true if the specified rectangle and this rectangle intersect 
     *     (and this rectangle is then set to that intersection) else
     *     return false and do not change this rectangle.
     */
    public boolean intersect(int left, int top, int right, int bottom) {
        // Rectangles that only share an edge, such as this.right == left, do not intersect.
        if (this.left < right && left < this.right 
                && this.top < bottom && top < this.bottom) {
        	if (this.left < left) {
                this.left = left;
            }
            if (this.top < top) {
                this.top = top;
            }
            if (this.right > right) {
                this.right = right;
            }
            if (this.bottom > bottom) {
                this.bottom = bottom;
            }
           return true;
		} else {
			return false;
		}
    }
    /**
     * If the rectangle specified by left,top,right,bottom intersects this rectangle,
     * return true and set this rectangle to that intersection, otherwise 
     * return false and do not change this rectangle. To just test for 
     * intersection, use intersects()
     * @param r The rectangle being intersected with this rectangle.
     * @return true iff the specified rectangle and this rectangle intersect 
     *     (and this rectangle is then set to that intersection) else
     *      return false and do not change this rectangle.
     */
	public boolean intersect(IntRect r){
		return intersect(r.left,r.top,r.right,r.bottom);
	}
    /**
     * Returns true iff the 4 specified sides of a rectangle intersects this
     * rectangle.
     *
     * @param left The left side of the rectangle being tested for intersection
     * @param top The top of the rectangle being tested for intersection
     * @param right The right side of the rectangle being tested for 
     * intersection
     * @param bottom The bottom of the rectangle being tested for intersection
     * @return true iff the 4 specified sides of a rectangle intersects
     * this rectangle.
     */
    public boolean intersects(int left, int top, int right, int bottom) {
    	// Neither rectangle is checked for emptiness. An inverted this with left 5 and right 3
    	// still reports a hit against 0..10.
    	return    this.left < right && left < this.right 
    	&& this.top < bottom && top < this.bottom;
    }
    /**
     * Returns true if the two specified rectangles intersect. In no event is 
     * either
     * rectangle modified. To record the intersection, use intersect() or set it
     * to the
     * rectangle's intersectionOf method.
     *
     * @param a The first rectangle being tested for intersection
     * @param b The second rectangle being tested for intersection
     * @return true if the two specified rectangles intersect.
     */
    public static boolean intersects(IntRect a, IntRect b) {
        return a.left < b.right && b.left < a.right
                && a.top < b.bottom && b.top < a.bottom;
    }
    /**
     * Update this Rect to enclose itself and the specified rectangle. If the
     * specified rectangle is empty, nothing is done. If this rectangle is empty
     * it is set to the specified rectangle.
     *
     * @param r The rectangle being unioned with this rectangle
     */
    public void union(IntRect r) {
    	union(r.left,r.top,r.right,r.bottom);
    }
    /**
     * Multiplies all coordinates by s, rounding to the nearest integer.
     */
    public void scale(float s){
    	// Adding 0.5 and then casting truncates toward zero, so rounding differs by sign: with s
    	// 0.5, an edge of 5 becomes 3 but -5 becomes -2.
    	if(s!=1){
    		left = (int) (s*left+0.5f);
    		top = (int) (s*top+0.5f);
    		right = (int) (s*right+0.5f);
    		bottom = (int) (s*bottom+0.5f);
    	}
    }
    /**
     * Update this Rect to enclose itself and the specified rectangle. If the
     * specified rectangle is empty, nothing is done. If this rectangle is empty
     * it is set to the specified rectangle.
     *
     * @param left The left edge being unioned with this rectangle
     * @param top The top edge being unioned with this rectangle
     * @param right The right edge being unioned with this rectangle
     * @param bottom The bottom edge being unioned with this rectangle
     */
    public void union(int left, int top, int right, int bottom) {
        // An empty argument is ignored, and an empty this is replaced outright rather than grown.
        if ((left < right) && (top < bottom)) {
            if ((this.left < this.right) && (this.top < this.bottom)) {
                if (this.left > left) {
					this.left = left;
				}
                if (this.top > top) {
					this.top = top;
				}
                if (this.right < right) {
					this.right = right;
				}
                if (this.bottom < bottom) {
					this.bottom = bottom;
				}
            }
            else {
                this.left = left;
                this.top = top;
                this.right = right;
                this.bottom = bottom;
            }
        }
    }
    /**
     * Update this Rect to enclose the specified point.
     *
     * @param x The x coordinate of the point to add to the rectangle
     * @param y The y coordinate of the point to add to the rectangle
     */
    public void include(int x, int y) {
        // No emptiness check here: a cleared rectangle keeps its 0,0 corner, so include(5,5) gives
        // (0,0,5,5). The point lands on the exclusive edges, so containsPoint(5,5) is then false.
        if (x < left) {
			left = x;
		} else if (x > right) {
			right = x;
		}
        if (y < top) {
			top = y;
		} else if (y > bottom) {
			bottom = y;
		}
    }
    /**
     * Set the rectangle to the intersection of the two specified rectangles. 
     *
     * @param a The first rectangle, this is not modified.
     * @param inters The second rectangle, this is not modified.
     * @return true iff the two specified rectangles intersect. If they do not 
     * the
     * rectangle is not modified.
     */
    public boolean intersectionOf(IntRect a,IntRect inters){
    	// Each edge is computed only from the same edge of a and inters, so this may be passed as
    	// either argument. Nothing is written when they do not overlap, including when they only
    	// touch.
    	if (a.left < inters.right && inters.left < a.right
    			&& a.top < inters.bottom && inters.top < a.bottom) {
    		left = Math.max(a.left, inters.left);
    		top = Math.max(a.top, inters.top);
    		right = Math.min(a.right, inters.right);
    		bottom = Math.min(a.bottom, inters.bottom);
    		return true;
    	}
    	return false;
    }
    
    /**
     * @return a string of the form "left top right bottom".
     */
    public String toSpaceString() {
        return new StringBuilder(32).append(left).append(' ').append(top)
        	.append(' ').append(right).append(' ').append(bottom).toString();
    }


    /**
     * @return a string of the form "[%d,%d][%d,%d]". Convenience method.
     */
    public String toFormatted() {
    	return format(new StringBuilder(32));
    }
    /**
     * Formats this rectangle into the specified StringBuilder using the format 
     * "[%d,%d][%d,%d]"
     * @param sb the destination string builder
     * @return the formatted string.
     */
    public String format(StringBuilder sb){
    	// The builder is cleared first so one builder can be reused; its previous contents are
    	// lost.
    	sb.setLength(0);
    	sb.append('[');sb.append(left);sb.append(',');
        sb.append(top);sb.append("][");
        sb.append(right);sb.append(',');
        sb.append(bottom);sb.append(']');
		return sb.toString();
    	
    	
    }
	public int zero() {
		
		return 0;
	}
    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal rectangles hash alike.
        return ((left*31+top)*31+right)*31+bottom;
    }
   
    public boolean equals(Object target) {
        if (this == target) {
			return true;
		}
        if (null == target) {
			return false;
		}
        // Requires an exact class match rather than instanceof.
        if (IntRect.class != target.getClass()) {
			return false;
		}
        IntRect r = (IntRect) target;
        return (left == r.left) && (top == r.top) && (right == r.right) && (bottom == r.bottom);
    }
	
	public void normalize() {
		
		// After the swaps, isEmpty is true only when width or height is zero.
		if (left > right){
			int temp = left;
			left = right;
			right = temp;
		}
		
		if (top > bottom){
			int temp = top;
			top = bottom;
			bottom = temp;
		}
	}
	
	
    
}
