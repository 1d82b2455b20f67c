package app.moga.util;

public class Triangle
{
	public short first;
	public short second;
	public short third;
	
	public Triangle() {}
	
	/**
	 * Copy constructor to copy another {@code Triangle}.
	 * 
	 * @param copy
	 */
	public Triangle(Triangle copy)
	{
		first = copy.first;
		second = copy.second;
		third = copy.third;
	}
	
	public Triangle(short first, short second, short third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
	public Triangle(int first, int second, int third)
	{
		// Ints are narrowed to short, so indices above 32767 wrap to negative values.
		this.first = (short)first;
		this.second = (short)second;
		this.third = (short)third;
	}

	public boolean isDegenerate()
	{
		// A triangle with any repeated vertex index has no area.
		return (first==second || second==third || third==first);
	}
	
	public boolean isSameTriangle(Triangle t)
	{
		// Matches the same winding under rotation only; a reversed order such as ACB is not the
		// same triangle.
		return ((t.first==first && t.second==second && t.third==third) 	|| // ABC in A0 matches ABC in A1
				(t.first==second && t.second==third && t.third==first)	||
				(t.first==third && t.second==first && t.third==second));
	}

	/**
	 * Returns a {@code toString()} of the three (short) vertice indices.
	 */
	@Override public String toString()
	{
		return ("("+first+","+second+","+third+")");
	}
}
