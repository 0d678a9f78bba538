/*
 * Runs a PDF Type 4 calculator function: a byte slice holds a PostScript-style program that works
 * on a stack of doubles. The constructor copies the slice and limits the scan window to the text
 * between the first '{' and the last '}'. nextToken splits that window into tokens and moves the
 * start cursor forward. execute dispatches each token by name to an operator method, or parses it
 * as a number, and keeps going until nextToken returns null. All operators share the fixed-size
 * stack and its top index.
 */
package Snow;

/**
 * Implementation of Type 4 "PostScript calculator" functions.
 */
class PostScriptFunction
{
   /**
    * Private copy of the function bytes, with one extra trailing zero byte.
    */
   byte[] program = null;
   /**
    * After construction this is the index of the closing '}', not the byte count, and nextToken
    * uses it as the scan limit.
    */
   int    length;
   /**
    * First holds the offset into the caller's data, then, after reset, the tokenizer's cursor into
    * program.
    */
   int    start;
   /**
    * Index just past the opening '{'; reset rewinds start here so every run begins at the first
    * token of the body.
    */
   int    pos = 0;

   double zero;
   double one;
   double two;

   String token = null;
   
   //Stack stuff.
   Object[] stack = null;
   /**
    * Number of occupied slots; the top value is at stack[top - 1].
    */
   int      top   = 0;
   /**
    * Fixed capacity: push silently drops values once 200 are on the stack.
    */
   int      stackSize = 200;

   public PostScriptFunction(byte[] data,
                             int length,
                             int start)
   {
      //Prep the stack.
      this.stack = new Object[this.stackSize];

      //Construct a new byte array.
      this.program = new byte[length + 1];
      this.length  = length;
      this.start   = start;

      //Copy that. Need null terminator too.
      J2C.arraycopy(data,
                    start,
                    this.program,
                    0,
                    length);
      this.program[length] = 0;

      //Forward advance to "{".
      this.pos = 0;
      // If no '{' exists, pos ends equal to length and the body is empty.
      while (this.pos < this.length)
      {
         if (this.program[this.pos] == '{')
         {
            this.pos++;
            break;
         }
         
         this.pos++;
      }

      //Back track to "}".
      this.length--;
      // Walk back to the last '}' but never past pos. For "{ 2 mul }" with length 9, pos becomes 1
      // and length stays 8, so tokens are read from indexes 1 to 7.
      while (this.length > this.pos
             && this.program[this.length] != '}')
      {
         this.length--;
      }
   }

   double getZero()
   {
      return this.zero;
   }

   double getOne()
   {
      return this.one;
   }

   double getTwo()
   {
      return this.two;
   }

   String nextToken()
   {
      // A negative result is treated as the end of the body.
      this.start = PDFCommon.skipWhitespace(this.program,
                                            this.length,
                                            this.start);
      int tokenStart = this.start;
      
      if (tokenStart < 0)
      {
         return null;
      }
      
      //Is it a delim?
      if (PDFCommon.isDelimiter(this.program[this.start]))
      {
         this.start++;
         return new String(this.program,
                           tokenStart,
                           1);
      }
      
      //Not a delim, keep collecting.
      int tokenEnd = PDFCommon.findTokenEnd(this.program,
                                            this.length,
                                            tokenStart);
      
      // With no end found, the token runs to the scan limit.
      if (tokenEnd < 0)
      {
         tokenEnd = this.length;
      }
      
      this.start = tokenEnd;
      
      return new String(this.program,
                        tokenStart,
                        tokenEnd - tokenStart);
   }

   //Stack operations.
   void push(double value)
   {
      // Overflow is ignored rather than reported.
      if (this.top >= this.stack.length)
      {
         return;
      }

      this.stack[this.top] = new Double(value);
      this.top++;
   }

   Double peek()
   {
      // An empty stack gives null, and callers check for that instead of catching an exception.
      if (this.top == 0)
      {
         return null;
      }
      
      return ((Double)this.stack[this.top - 1]);
   }

   Double pop()
   {
      if (this.top == 0)
      {
         return null;
      }
         
      Double retval = peek();
         
      this.stack[this.top - 1] = null;
      this.top--;

      return retval;
   }

   //Math ops.
   void abs()
   {
   }

   /**
    * The top value is the right operand and the one below it is the left operand, named here left
    * and right. If only one value is present it is still popped and no result is pushed.
    */
   void add()
   {
      Double left  = pop();
      Double right = pop();
      if (left != null && right != null)
      {
         push(right.doubleValue() + left.doubleValue());
      }

      J2C.pdfFree(left);
      J2C.pdfFree(right);
   }
   
   void atan()
   {
   }

   void ceiling()
   {
   }
   
   void cos()
   {
   }
   
   void cvi()
   {
   }
   
   void cvr()
   {
   }

   /**
    * Divides the lower value by the top one: with [6, 3] on the stack the result is 2.
    */
   void div()
   {
      Double left  = pop();
      Double right = pop();
      if (left != null && right != null)
      {
         push(right.doubleValue() / left.doubleValue());
      }

      J2C.pdfFree(left);
      J2C.pdfFree(right);
   }

   void exp()
   {
   }

   void floor()
   {
   }

   void idiv()
   {
   }

   void ln()
   {
   }

   void log()
   {
   }

   void mod()
   {
   }

   void mul()
   {
      Double left  = pop();
      Double right = pop();
      if (left != null && right != null)
      {
         push(left.doubleValue() * right.doubleValue());
      }

      J2C.pdfFree(left);
      J2C.pdfFree(right);
   }

   void neg()
   {
   }

   /**
    * Math.round gives floor(x + 0.5) as a long, and that is widened back to double, so 2.5 becomes
    * 3 and -2.5 becomes -2.
    */
   void round()
   {
      Double right = pop();
      if (right != null)
      {
         push(Math.round(right.doubleValue()));
      }

      J2C.pdfFree(right);
   }

   void sin()
   {
   }

   void sqrt()
   {
   }

   /**
    * Subtracts the top from the value below it: [5, 3] leaves 2.
    */
   void sub()
   {
      Double left  = pop();
      Double right = pop();
      if (left != null && right != null)
      {
         push(right.doubleValue() - left.doubleValue());
      }
         
      J2C.pdfFree(left);
      J2C.pdfFree(right);
   }

   void truncate()
   {
   }

   //Relational, boolean and bitwise ops.
   void and()
   {
   }

   void bitshift()
   {
   }
   
   void eq()
   {
   }

   void falseOp()
   {
   }

   void ge()
   {
   }

   void gt()
   {
   }

   void le()
   {
   }

   void lt()
   {
   }

   void ne()
   {
   }

   void not()
   {
   }

   void or()
   {
   }

   void trueOp()
   {
   }

   void xor()
   {
   }

   //Conditional ops.
   void openBrace()
   {
   }

   void closeBrace()
   {
   }

   void ifOp()
   {
   }

   void ifElse()
   {
   }

   //Stack ops.
   void copy()
   {
   }

   /**
    * Reads the top without removing it, then pushes a second copy of it, so [4] becomes [4, 4].
    */
   void dup()
   {
      Double value = peek();
      if (value != null)
      {
         push(value.doubleValue());
      }
   }

   /**
    * The former top is pushed first and ends up below, which swaps the two values: [1, 2] becomes
    * [2, 1].
    */
   void exch()
   {
      Double left  = pop();
      Double right = pop();
      if (left != null && right != null)
      {
         push(left.doubleValue());
         push(right.doubleValue());
      }

      J2C.pdfFree(left);
      J2C.pdfFree(right);
   }

   void index()
   {
   }

   void popOp()
   {
   }
   
   void roll()
   {
   }

   void unsupported()
   {
   }

   /**
    * Must run before each evaluation so that values from an earlier run do not stay on the stack
    * and the cursor starts at the body again.
    */
   void reset()
   {
      this.top   = 0;
      this.start = this.pos;
   }
   
   /**
    * The argument is handled as the first token. The tokens after it are then read from the start
    * of the body, because reset has just rewound the cursor.
    */
   void execute(String program)
   {
      reset();

      this.token = program;
      
      // The tokens are compared one at a time in a fixed order; the first matching name wins, and
      // anything else falls through to number parsing.
      while (this.token != null)
      {
         //The freakin' commands.
         if (this.token.equals("abs"))
         {
            abs();
         }
         else if (this.token.equals("add"))
         {
            add();
         }
         else if (this.token.equals("atan"))
         {
            atan();
         }
         else if (this.token.equals("ceiling"))
         {
            ceiling();
         }
         else if (this.token.equals("cos"))
         {
            cos();
         }
         else if (this.token.equals("cvi"))
         {
            cvi();
         }
         else if (this.token.equals("cvr"))
         {
            cvr();
         }
         else if (this.token.equals("div"))
         {
            div();
         }
         else if (this.token.equals("exp"))
         {
            exp();
         }
         else if (this.token.equals("floor"))
         {
            floor();
         }
         else if (this.token.equals("idiv"))
         {
            idiv();
         }
         else if (this.token.equals("ln"))
         {
            ln();
         }
         else if (this.token.equals("log"))
         {
            log();
         }
         else if (this.token.equals("mod"))
         {
            mod();
         }
         else if (this.token.equals("mul"))
         {
            mul();
         }
         else if (this.token.equals("neg"))
         {
            neg();
         }
         else if (this.token.equals("round"))
         {
            round();
         }
         else if (this.token.equals("sin"))
         {
            sin();
         }
         else if (this.token.equals("sqrt"))
         {
            sqrt();
         }
         else if (this.token.equals("sub"))
         {
            sub();
         }
         else if (this.token.equals("truncate"))
         {
            truncate();
         }
         else if (this.token.equals("and"))
         {
            and();
         }
         else if (this.token.equals("bitshift"))
         {
            bitshift();
         }
         else if (this.token.equals("eq"))
         {
            eq();
         }
         else if (this.token.equals("false"))
         {
            falseOp();
         }
         else if (this.token.equals("ge"))
         {
            ge();
         }
         else if (this.token.equals("gt"))
         {
            gt();
         }
         else if (this.token.equals("le"))
         {
            le();
         }
         else if (this.token.equals("lt"))
         {
            lt();
         }
         else if (this.token.equals("ne"))
         {
            ne();
         }
         else if (this.token.equals("not"))
         {
            not();
         }
         else if (this.token.equals("or"))
         {
            or();
         }
         else if (this.token.equals("true"))
         {
            trueOp();
         }
         else if (this.token.equals("xor"))
         {
            xor();
         }
         else if (this.token.equals("{"))
         {
            openBrace();
         }
         else if (this.token.equals("}"))
         {
            closeBrace();
         }
         else if (this.token.equals("if"))
         {
            ifOp();
         }
         else if (this.token.equals("ifelse"))
         {
            ifElse();
         }
         else if (this.token.equals("copy"))
         {
            copy();
         }
         else if (this.token.equals("dup"))
         {
            dup();
         }
         else if (this.token.equals("exch"))
         {
            exch();
         }
         else if (this.token.equals("index"))
         {
            index();
         }
         else if (this.token.equals("pop"))
         {
            popOp();
         }
         else if (this.token.equals("roll"))
         {
            roll();
         }         
         else
         {
            // Input values and numeric literals both reach the stack through this path.
            pushNumber();
         }

         J2C.pdfFree(this.token);
         // Null from nextToken ends the loop and leaves the results on the stack.
         this.token = nextToken();
      }
   }

   void pushNumber()
   {
      // Double.parseDouble throws NumberFormatException for any token that is neither an operator
      // name nor a number.
      push(Double.parseDouble(this.token));
   }
}
