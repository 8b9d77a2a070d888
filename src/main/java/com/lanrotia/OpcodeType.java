/*
 * A fixed table of 98 opcode types, TYPE_0 to TYPE_97, each pairing an id with a size that is
 * positive, zero, -1 or -2; the static block builds every one when the class loads, and the
 * constructor stores each value multiplied by a constant. Beside the table sits handleEvent, which
 * picks the interface component an opcode acts on, either from the script int stack or from the
 * dynamic or static component. For opcode 1927 it queues a PlayerUpdater on client.eventQueue
 * carrying that component and its eventArgs. Its result of 0, 1 or 2 tells the caller which case
 * occurred.
 */
package com.lanrotia;

public class OpcodeType implements Keyed {

   public static final OpcodeType TYPE_85;
   public static final OpcodeType TYPE_1;
   public static final OpcodeType TYPE_94;
   public static final OpcodeType TYPE_3;
   public static final OpcodeType TYPE_4;
   public static final OpcodeType TYPE_45;
   public static final OpcodeType TYPE_75;
   public static final OpcodeType TYPE_7;
   public static final OpcodeType TYPE_8;
   public static final OpcodeType TYPE_9;
   public static final OpcodeType TYPE_10;
   public static final OpcodeType TYPE_58;
   public static final OpcodeType TYPE_12;
   public static final OpcodeType TYPE_13;
   public static final OpcodeType TYPE_50;
   public static final OpcodeType TYPE_39;
   public static final OpcodeType TYPE_16;
   public static final OpcodeType TYPE_0;
   public static final OpcodeType TYPE_72;
   public static final OpcodeType TYPE_19;
   public static final OpcodeType TYPE_20;
   public static final OpcodeType TYPE_57;
   public static final OpcodeType TYPE_22;
   public static final OpcodeType TYPE_34;
   public static final OpcodeType TYPE_47;
   public static final OpcodeType TYPE_25;
   public static final OpcodeType TYPE_73;
   public static final OpcodeType TYPE_49;
   public static final OpcodeType TYPE_28;
   public static final OpcodeType TYPE_29;
   public static final OpcodeType TYPE_26;
   public static final OpcodeType TYPE_31;
   public static final OpcodeType TYPE_32;
   public static final OpcodeType TYPE_6;
   public static final OpcodeType TYPE_46;
   public static final OpcodeType TYPE_35;
   public static final OpcodeType TYPE_30;
   public static final OpcodeType TYPE_37;
   public static final OpcodeType TYPE_38;
   public static final OpcodeType TYPE_18;
   public static final OpcodeType TYPE_40;
   public static final OpcodeType TYPE_89;
   public static final OpcodeType TYPE_42;
   public static final OpcodeType TYPE_43;
   public static final OpcodeType TYPE_44;
   public static final OpcodeType TYPE_69;
   public static final OpcodeType TYPE_95;
   public static final OpcodeType TYPE_33;
   public static final OpcodeType TYPE_48;
   public static final OpcodeType TYPE_5;
   public static final OpcodeType TYPE_51;
   public static final OpcodeType TYPE_52;
   public static final OpcodeType TYPE_90;
   public static final OpcodeType TYPE_54;
   public static final OpcodeType TYPE_55;
   public static final OpcodeType TYPE_56;
   public static final OpcodeType TYPE_70;
   public static final OpcodeType TYPE_23;
   public static final OpcodeType TYPE_59;
   public static final OpcodeType TYPE_60;
   public static final OpcodeType TYPE_61;
   public static final OpcodeType TYPE_41;
   public static final OpcodeType TYPE_63;
   public static final OpcodeType TYPE_64;
   public static final OpcodeType TYPE_65;
   public static final OpcodeType TYPE_66;
   public static final OpcodeType TYPE_67;
   public static final OpcodeType TYPE_68;
   public static final OpcodeType TYPE_76;
   public static final OpcodeType TYPE_11;
   public static final OpcodeType TYPE_71;
   public static final OpcodeType TYPE_53;
   public static final OpcodeType TYPE_15;
   public static final OpcodeType TYPE_74;
   public static final OpcodeType TYPE_81;
   public static final OpcodeType TYPE_2;
   public static final OpcodeType TYPE_77;
   public static final OpcodeType TYPE_36;
   public static final OpcodeType TYPE_79;
   public static final OpcodeType TYPE_80;
   public static final OpcodeType TYPE_27;
   public static final OpcodeType TYPE_82;
   public static final OpcodeType TYPE_83;
   public static final OpcodeType TYPE_84;
   public static final OpcodeType TYPE_17;
   public static final OpcodeType TYPE_86;
   public static final OpcodeType TYPE_87;
   public static final OpcodeType TYPE_88;
   public static final OpcodeType TYPE_21;
   public static final OpcodeType TYPE_62;
   public static final OpcodeType TYPE_91;
   public static final OpcodeType TYPE_92;
   public static final OpcodeType TYPE_93;
   public static final OpcodeType TYPE_97;
   public static final OpcodeType TYPE_14;
   public static final OpcodeType TYPE_96;
   public static final OpcodeType TYPE_78;
   /**
    * Final, set once in the constructor from the id argument times a constant.
    */
   final int id;
   /**
    * Final, set once from the size argument times a constant; the table passes sizes from -2 to
    * 16.
    */
   final int size;
   public static final OpcodeType TYPE_24;


   static {
      // Each id from 0 to 97 is built exactly once here, in ascending order; the fields are
      // declared in another order, but Java assigns them in the order of these statements, and
      // class initialization finishes before code in other classes can read any of them.
      TYPE_0 = new OpcodeType(0, 16);
      TYPE_1 = new OpcodeType(1, -2);
      TYPE_2 = new OpcodeType(2, -1);
      TYPE_3 = new OpcodeType(3, 3);
      TYPE_4 = new OpcodeType(4, 3);
      TYPE_5 = new OpcodeType(5, 4);
      TYPE_6 = new OpcodeType(6, 7);
      TYPE_7 = new OpcodeType(7, -2);
      TYPE_8 = new OpcodeType(8, 3);
      TYPE_9 = new OpcodeType(9, -1);
      TYPE_10 = new OpcodeType(10, 15);
      TYPE_11 = new OpcodeType(11, 7);
      TYPE_12 = new OpcodeType(12, -1);
      TYPE_13 = new OpcodeType(13, -1);
      TYPE_14 = new OpcodeType(14, 8);
      TYPE_15 = new OpcodeType(15, 14);
      TYPE_16 = new OpcodeType(16, 7);
      TYPE_17 = new OpcodeType(17, 8);
      TYPE_18 = new OpcodeType(18, 8);
      TYPE_19 = new OpcodeType(19, 4);
      TYPE_20 = new OpcodeType(20, 8);
      TYPE_21 = new OpcodeType(21, 3);
      TYPE_22 = new OpcodeType(22, 6);
      TYPE_23 = new OpcodeType(23, 11);
      TYPE_24 = new OpcodeType(24, 0);
      TYPE_25 = new OpcodeType(25, 1);
      TYPE_26 = new OpcodeType(26, -1);
      TYPE_27 = new OpcodeType(27, 0);
      TYPE_28 = new OpcodeType(28, 10);
      TYPE_29 = new OpcodeType(29, 2);
      TYPE_30 = new OpcodeType(30, 15);
      TYPE_31 = new OpcodeType(31, -1);
      TYPE_32 = new OpcodeType(32, -1);
      TYPE_33 = new OpcodeType(33, 8);
      TYPE_34 = new OpcodeType(34, 9);
      TYPE_35 = new OpcodeType(35, 8);
      TYPE_36 = new OpcodeType(36, 13);
      TYPE_37 = new OpcodeType(37, 3);
      TYPE_38 = new OpcodeType(38, 8);
      TYPE_39 = new OpcodeType(39, -1);
      TYPE_40 = new OpcodeType(40, 9);
      TYPE_41 = new OpcodeType(41, 8);
      TYPE_42 = new OpcodeType(42, 3);
      TYPE_43 = new OpcodeType(43, 8);
      TYPE_44 = new OpcodeType(44, 11);
      TYPE_45 = new OpcodeType(45, 13);
      TYPE_46 = new OpcodeType(46, 8);
      TYPE_47 = new OpcodeType(47, 3);
      TYPE_48 = new OpcodeType(48, 3);
      TYPE_49 = new OpcodeType(49, 4);
      TYPE_50 = new OpcodeType(50, -1);
      TYPE_51 = new OpcodeType(51, -1);
      TYPE_52 = new OpcodeType(52, 13);
      TYPE_53 = new OpcodeType(53, 2);
      TYPE_54 = new OpcodeType(54, 7);
      TYPE_55 = new OpcodeType(55, 2);
      TYPE_56 = new OpcodeType(56, 8);
      TYPE_57 = new OpcodeType(57, 5);
      TYPE_58 = new OpcodeType(58, 7);
      TYPE_59 = new OpcodeType(59, 9);
      TYPE_60 = new OpcodeType(60, 7);
      TYPE_61 = new OpcodeType(61, 16);
      TYPE_62 = new OpcodeType(62, 3);
      TYPE_63 = new OpcodeType(63, 8);
      TYPE_64 = new OpcodeType(64, 6);
      TYPE_65 = new OpcodeType(65, 8);
      TYPE_66 = new OpcodeType(66, 8);
      TYPE_67 = new OpcodeType(67, -1);
      TYPE_68 = new OpcodeType(68, 7);
      TYPE_69 = new OpcodeType(69, 0);
      TYPE_70 = new OpcodeType(70, 8);
      TYPE_71 = new OpcodeType(71, 3);
      TYPE_72 = new OpcodeType(72, 3);
      TYPE_73 = new OpcodeType(73, 4);
      TYPE_74 = new OpcodeType(74, 9);
      TYPE_75 = new OpcodeType(75, 2);
      TYPE_76 = new OpcodeType(76, 0);
      TYPE_77 = new OpcodeType(77, 4);
      TYPE_78 = new OpcodeType(78, -1);
      TYPE_79 = new OpcodeType(79, -1);
      TYPE_80 = new OpcodeType(80, 8);
      TYPE_81 = new OpcodeType(81, 3);
      TYPE_82 = new OpcodeType(82, 16);
      TYPE_83 = new OpcodeType(83, 7);
      TYPE_84 = new OpcodeType(84, 7);
      TYPE_85 = new OpcodeType(85, 8);
      TYPE_86 = new OpcodeType(86, 7);
      TYPE_87 = new OpcodeType(87, -1);
      TYPE_88 = new OpcodeType(88, -1);
      TYPE_89 = new OpcodeType(89, 3);
      TYPE_90 = new OpcodeType(90, 8);
      TYPE_91 = new OpcodeType(91, 3);
      TYPE_92 = new OpcodeType(92, -1);
      TYPE_93 = new OpcodeType(93, -1);
      TYPE_94 = new OpcodeType(94, -2);
      TYPE_95 = new OpcodeType(95, 8);
      TYPE_96 = new OpcodeType(96, 8);
      TYPE_97 = new OpcodeType(97, 0);
   }

   /**
    * Package-private, so only code in this package can make new types.
    */
   OpcodeType(int id, int size) {
      try {
         this.id = 571786287 * id;
         this.size = size * -1664651837;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fl.<init>(" + ')');
      }
   }

   /**
    * The opcode is adjusted and the component chosen first, and only then is opcode 1927 acted on.
    * Results: 0 when the component has no eventArgs, 1 when an event was queued, 2 for any other
    * opcode. Example: 2927 takes its component id from the int stack, becomes 1927 and queues an
    * event for that component; 2500 also takes from the stack, becomes 1500 and returns 2.
    */
   static int handleEvent(int opcode, Script script, boolean primary, int check) {
      try {
         InterfaceComponent definition;
         // Opcodes from 2000 on take their target definition from the int stack.
         if (opcode >= 2000) {
            if (check <= -444770456) {
               throw new IllegalStateException();
            }

            // Subtracting 1000 before the 1927 test lets 1927 and 2927 share one branch, differing
            // only in where the component comes from.
            opcode -= 1000;
            // The stack pointer is updated before indexing, and that update stays even when the
            // adjusted opcode is not handled below.
            definition = ExceptionWrapper.getComponent(ScriptRuntime.intStack[585666805 * (ScriptFrame.intStackPointer -= -949773475)], -933240429);
         } else if (primary) {
            definition = ScriptRuntime.dynamicComponent;
         } else {
            definition = Build.staticComponent;
         }

         if (opcode == 1927) {
            if (check <= -444770456) {
               throw new IllegalStateException();
            } else if (ScriptRuntime.eventDepth * 311283157 >= 10) {
               if (check <= -444770456) {
                  throw new IllegalStateException();
               } else {
                  throw new RuntimeException();
               }
            } else if (null == definition.eventArgs) {
               if (check <= -444770456) {
                  throw new IllegalStateException();
               } else {
                  return 0;
               }
            } else {
               // The event holds the component, its eventArgs array itself rather than a copy, and
               // a depth derived from the current eventDepth.
               PlayerUpdater event = new PlayerUpdater();
               event.definition = definition;
               event.args = definition.eventArgs;
               event.depth = -538072353 + 1835449995 * ScriptRuntime.eventDepth;
               client.eventQueue.add(event);
               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fl.x(" + ')');
      }
   }

}
