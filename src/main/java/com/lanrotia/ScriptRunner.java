/*
 * Evaluates an old-format component's value script by summing its op and operand pairs into one
 * int.
 */
package com.lanrotia;

/**
 * Runs the value scripts of old-format interface components.
 */
public class ScriptRunner {

   /**
    * The value of the component's script index, shown in its text for the placeholder
    * "%(index + 1)" (GameResetter.formatPlaceholders). A script is a list of op and operand
    * pairs whose values add up: 1 the operand itself, 2 varp operand, 3 varbit operand, 4 the
    * item count of the container with index operand in the component's group. -1 when the
    * component has no such script.
    */
   public static int computeValue(InterfaceComponent component, int index, byte guard) {
      // A null list or an index past its end gives -1, and an empty script gives 0.
      if (component.valueScripts == null || index >= component.valueScripts.length) {
         return -1;
      }

      int[] script = component.valueScripts[index];
      int value = 0;
      // Steps two at a time, op then operand, and an unknown op adds nothing; for {1, 5, 2, 10}
      // the value is 5 plus varp 10.
      for (int pc = 0; pc < script.length; pc += 2) {
         int operand = script[pc + 1];
         if (script[pc] == 1) {
            value += operand;
         } else if (script[pc] == 2) {
            value += VarBits.varpValues[operand];
         } else if (script[pc] == 3) {
            value += VarBits.getVarbitPacked(operand);
         } else if (script[pc] == 4) {
            // The container is in the component's group: the decoded hashKey keeps its upper 16
            // bits and takes operand as the lower, so 0x00120007 with operand 3 gives 0x00120003.
            InterfaceComponent container = ExceptionWrapper.getComponent((1531551039 * component.hashKey & ~0xffff) + operand, 0);
            for (int slot = 0; container != null && container.spriteIds != null && slot < container.spriteIds.length; slot++) {
               if (container.itemSprites[slot] > 0) {
                  value += container.spriteIds[slot];
               }
            }
         }
      }

      return value;
   }
}
