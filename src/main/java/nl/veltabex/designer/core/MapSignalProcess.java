/*
 * Two-operand AND/OR gate that MapModel.update evaluates on each call. It arms the output signal
 * when the condition holds over the operands' isTriggered state. An operand counts only after it
 * has been both armed and fired. The Readable annotations mark the operands as read and the output
 * as written.
 */
package nl.veltabex.designer.core;

import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;
import app.designer.annotations.Readable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@ComponentInfo(description="Signal processing", name = "Signal logic")
public class MapSignalProcess implements MapObject
{
    enum ProcessOperation { AND, OR }
    
    @Property(description = "Left operand", name = "Operand 1")
    @Readable
    @Element(name = "op1", required=false)
    public MapSignal operand1;
    
    @Property(description = "Right operand", name = "Operand 2")
    @Readable
    @Element(name = "op2", required=false)
    public MapSignal operand2;
    
    @Property(description = "Output signal to set", name = "Signal")
    @Readable(read = false)
    @Element(name = "out", required=false)
    public MapSignal output;
    
    @Property(description = "Operation to perform", name = "Operator")
    @Attribute(name = "operation")
    public ProcessOperation operation = ProcessOperation.AND;
    
    /**
     * Does nothing until both operands and the output are set. Arming is repeated on each call
     * while the condition holds.
     */
    public void evaluate()
    {
        if(operand1 == null || operand2 == null || output == null)
            return;
        
        // With operand1 triggered and operand2 not, AND leaves the output alone while OR arms it.
        if(operation == ProcessOperation.AND)
        {
            if(operand1.isTriggered() && operand2.isTriggered())
                output.arm(); 
        }
        else if(operation == ProcessOperation.OR)
        {
            if(operand1.isTriggered() || operand2.isTriggered())
                output.arm();    
        }            
    }
    
    public MapSignalProcess()
    {
        super();
    }
    
    @Override
    public String toString()
    {
        // Operands "a" and "b" with output "c" under AND give 'a'AND'b''c', with no separators
        // between the parts.
        String str = (operand1 != null ? "\'" + operand1.name + "\'" : "") +
                ((operation == ProcessOperation.AND ? "AND" : "OR"));
        if(operand2 != null) str += ("\'" + operand2.name + "\'");
        if(output != null) str += ("\'" + output.name + "\'");
        return str;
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
    public void activate(boolean temporary)
    {
        
    }

    @Override
    public void deactivate(boolean temporary)
    {
        
    }
}
