/*
 * Enumerates the selectable aircraft, each constant wrapping its model's shared static instance.
 * toString returns that model's name, so each constant displays as its airframe's name.
 */
package nl.veltabex.pacf.entities.classes.aircraft.models;

/**
 * Available aircraft types, each bound to its airframe model.
 */
public enum AircraftType
{
	CORSAIR(CorsairModel.instance), 
	HELLCAT(HellcatModel.instance), 
	AVENGER(AvengerModel.instance), 
	ZERO(ZeroType.instance), 
	JUDY(JudyModel.instance), 
	K61(K61Model.instance), 
	KATE(KateType.instance);
	
	private final AircraftModel airframe;
	
	private AircraftType(AircraftModel airframe)
	{
		this.airframe = airframe;
	}
	
	public AircraftModel getAirframe()
	{
		return airframe;
	}
	
	@Override
	public String toString()
	{
		return airframe.name;
	}
}
