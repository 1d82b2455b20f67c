/*
 * Weighs nearby entities for the aircraft's weighted steering behaviour. Players count more than
 * AI aircraft, enemy players count more than friendly ones, and same-side AI aircraft count less.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.steering.EntityWeigher;
import nl.veltabex.pacf.MissionScene;

class ThreatScorer implements EntityWeigher
{
	final EntityAircraft aircraft;
	final AircraftSteering owner;
	
	ThreatScorer(AircraftSteering helper,EntityAircraft p)
	{
		this.owner = helper;
		this.aircraft = p;
	}

	@Override
	public float weightOf(Entity entity)
	{
		// Weight 1 is used for non-player entities on another side.
		float weight = 1;
		
		if (entity.isPlayer())
		{
			weight = 2.0f;
			
			// If enemy, increase importance.
			if (aircraft.getSide() != entity.getSide())
			{
				weight = 3.0f;
				
				// If the aircraft is surprised from behind by an enemy, increase influence.
				float error = aircraft.getPosition().angleTo(aircraft.getHeading(),entity.getPosition());
				// An enemy player more than 135 degrees off the nose, that is from behind, adds
				// half the difficulty; for example, difficulty 2 raises the weight from 3 to 4.
				if (Math.abs(error) > 135.0f)
					weight += MissionScene.missionState.getDifficulty() * 0.5f;
			}
		}
		else if (entity.getSide() == aircraft.getSide())
			weight = 0.4f;
		
		return weight;
	}	
}
