/*
 * Gate over any number of referenced signals. Each call to evaluate from MapModel.update arms the
 * output when all signals are triggered (AND) or when at least one is (OR). Arming repeats on
 * every call while the condition holds. An empty list never arms the output under either operator,
 * and nothing happens while output is null.
 */
package nl.veltabex.designer.core;

import java.util.ArrayList;

import app.designer.annotations.ComponentInfo;
import app.designer.annotations.ItemField;
import app.designer.annotations.Property;
import app.designer.annotations.Readable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@ComponentInfo(description="Logic(multi)", name = "Logic(multi)")
public class MapSignalLogicMulti implements MapObject
{
    public enum MultiLogicOperation { AND, OR }
    
    
    @ItemField(types={MapSignalReference.class}, itemdescription="Signal")
    @Property(description = "Signals to AND or OR", name = "signals")
    @Readable
    @ElementList(name = "signals", required = false)
    public ArrayList<MapSignalReference> signals = new ArrayList<MapSignalReference>();
    
    @Property(description = "Output signal to set", name = "Signal")
    @Readable(read = false)
    @Element(name = "out", required=false)
    public MapSignal output;
    
    @Property(description = "Operation to perform", name = "Operator")
    @Attribute(name = "operation")
    public MultiLogicOperation operation = MultiLogicOperation.AND;
    
    public void evaluate()
    {
        if(output == null)
            return;
        int sz = signals.size();
        for(int i = 0; i < sz; i++)
        {
            MapSignalReference ref = signals.get(i);
            MapSignal s = ref.signal;
            
            // AND stops at the first signal that is not triggered. With three references where the
            // second is not triggered, it returns at i=1 and the output stays unarmed.
            if(operation == MultiLogicOperation.AND)
            {
                if(!s.isTriggered())
                    return;
            }
            else if(operation == MultiLogicOperation.OR)
            {
                // OR arms the output on the first triggered signal and stops there.
                if(s.isTriggered())
                {
                    output.arm();
                    return;
                }                
            }
        }
        
        // Reaching this point under AND means every signal was triggered. The sz>0 check keeps an
        // empty AND list from arming the output, and under OR, reaching here means none was
        // triggered.
        if(sz > 0 && operation == MultiLogicOperation.AND)
        {
            output.arm();
        }
    }
    
    public MapSignalLogicMulti()
    {
        super();
    }
    
    @Override
    public String toString()
    {
        // Gives "MultiLogic(AND)" or "MultiLogic(OR)".
        return "MultiLogic(" + ((operation == MultiLogicOperation.AND ? "AND" : "OR") + ")");
    }

    @Override
    public void attach(ObjectProperty prop)
    {
        
    }

    @Override
    public void attachAt(ObjectProperty prop, int index)
    {
        
    }

    @Override
    public void activate(boolean input)
    {
        
    }

    @Override
    public void deactivate(boolean input)
    {
        
    }
}
